/*
 * Keeps named locations in locations.yml under the plugin's folder, one section per name holding
 * world name, x, y, z, yaw and pitch. The file is read once in the constructor. Each setLocation
 * or removeLocation changes the in-memory YAML and then writes the whole file, reporting write
 * errors on the console. A name counts as present only while its world key is set, and getLocation
 * rebuilds the Location from those six values.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocationManager {

    Main plugin;
    File file;
    YamlConfiguration filecfg;

    public LocationManager(Main plugin) {
        this.plugin = plugin;
        file = new File("plugins/" + plugin.getName() + "/locations.yml");
        filecfg = YamlConfiguration.loadConfiguration(file);

        if (file.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6locations.yml §asuccessfully loaded");
        }
    }

    public void setLocation(String name, Location location) {
        filecfg.set(name + ".world", location.getWorld().getName());
        filecfg.set(name + ".x", location.getX());
        filecfg.set(name + ".y", location.getY());
        filecfg.set(name + ".z", location.getZ());
        filecfg.set(name + ".yaw", location.getYaw());
        filecfg.set(name + ".pitch", location.getPitch());
        save();
    }

    //null for an unknown name
    public Location getLocation(String name) {
        if (!locationIsExisting(name)) {
            return null;
        }
        // Bukkit.getWorld gives null for a world that is not loaded, so the Location can come back
        // without a world.
        return new Location(Bukkit.getWorld(filecfg.getString(name + ".world")), filecfg.getDouble(name + ".x"), filecfg.getDouble(name + ".y"),
                filecfg.getDouble(name + ".z"), (float) filecfg.getDouble(name + ".yaw"), (float) filecfg.getDouble(name + ".pitch"));
    }

    public boolean locationIsExisting(String name) {
        return filecfg.isSet(name + ".world");
    }

    public void removeLocation(String name) {
        filecfg.set(name, null);
        save();
    }

    public List<String> getLocationsList() {
        // Top-level keys only: a name containing a dot is stored nested, so only its part before
        // the first dot appears here.
        return new ArrayList<>(filecfg.getKeys(false));
    }

    private void save() {
        try {
            filecfg.save(file);
        } catch (IOException exception) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §cError: locations.yml can't be saved: " + exception.getMessage());
        }
    }
}
