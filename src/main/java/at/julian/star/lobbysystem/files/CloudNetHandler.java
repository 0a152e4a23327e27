/*
 * Loads features/cloudnetV3.yml once at construction and exposes the CloudNet section's enabled
 * flag and lobby group name; the file is loaded before the existence check, and the success line
 * is logged only when the file is present.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class CloudNetHandler {

    File file;
    YamlConfiguration filecfg;

    public CloudNetHandler(Main plugin) {
        file = new File("plugins/" + plugin.getName() + "/features/cloudnetV3.yml");
        filecfg = YamlConfiguration.loadConfiguration(file);
        if (file.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6cloudnetV3.yml §asuccessfully loaded");
        }
    }

    public Boolean getCloudEnabled() {
        return filecfg.getBoolean("CloudNet.enabled");
    }

    public String getLobbyGroup() {
        return filecfg.getString("CloudNet.lobbygroup");
    }
}
