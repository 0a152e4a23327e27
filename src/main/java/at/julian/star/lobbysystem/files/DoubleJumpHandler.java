/*
 * Loads doublejump/doublejump.yml and exposes two parallel groups of settings. DoubleJump.Player
 * covers jumps the player triggers and DoubleJump.Plate covers plate launches, each with an
 * enabled flag, a permission switch and name, a sound, a value, a pitch and a multiplicator. The
 * plate group adds the plate and under-plate materials and a deep value. Every getter reads the
 * copy loaded at construction.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;

public class DoubleJumpHandler {

    Main plugin;
    File file;
    YamlConfiguration filecfg;

    public DoubleJumpHandler(Main plugin) {
        this.plugin = plugin;
        file = new File(
                "plugins/" + plugin.getName() + "/doublejump/doublejump.yml");
        if (file.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6doublejump.yml §asuccessfully loaded");
        }
        filecfg = YamlConfiguration.loadConfiguration(file);
    }

    public Boolean getPlayerDoubleJumpEnabled() {
        return filecfg.getBoolean("DoubleJump.Player.enabled");
    }

    public Boolean getPlayerDoubleJumpPermEnabled() {
        return filecfg.getBoolean("DoubleJump.Player.enabledPerm");
    }

    public String getPlayerDoubleJumpPerm() {
        return filecfg.getString("DoubleJump.Player.permission");
    }

    public Sound getPlayerDoubleJumpSound() {
        // Sound.valueOf throws IllegalArgumentException for a name that is not a Sound constant,
        // and NullPointerException when the key is missing.
        return Sound.valueOf(filecfg.getString("DoubleJump.Player.sound"));
    }

    public Float getPlayerDoubleJumpValue() {
        // Doubles from the file are narrowed to float, so 1.5 comes back as 1.5f; an unset key
        // gives 0.0f.
        return (float) filecfg.getDouble("DoubleJump.Player.value");
    }

    public Float getPlayerDoubleJumpPitch() {
        return (float) filecfg.getDouble("DoubleJump.Player.pitch");
    }

    public Float getPlayerDoubleJumpMulitplicator() {
        return (float) filecfg.getDouble("DoubleJump.Player.multiplicator");
    }

    public Boolean getPlateDoubleJumpEnabled() {
        return filecfg.getBoolean("DoubleJump.Plate.enabled");
    }

    public Boolean getPlateDoubleJumpPermEnabled() {
        return filecfg.getBoolean("DoubleJump.Plate.enabledPerm");
    }

    public String getPlateDoubleJumpPerm() {
        return filecfg.getString("DoubleJump.Plate.permission");
    }

    public Sound getPlateDoubleJumpSound() {
        // Same lookup rules as the player sound: an unknown or missing name throws instead of
        // returning null.
        return Sound.valueOf(filecfg.getString("DoubleJump.Plate.sound"));
    }

    public Material getPlateDoubleJumpMaterial() {
        // Material.getMaterial returns null when the name matches no Material, so callers
        // comparing block types must allow for null.
        return Material.getMaterial(filecfg.getString("DoubleJump.Plate.plateMaterial"));
    }

    public Material getUnderPlateDoubleJumpMaterial() {
        return Material.getMaterial(filecfg.getString("DoubleJump.Plate.underPlateMaterial"));
    }

    public Float getPlateDoubleJumpValue() {
        return (float) filecfg.getDouble("DoubleJump.Plate.value");
    }

    public Float getPlateDoubleJumpPitch() {
        return (float) filecfg.getDouble("DoubleJump.Plate.pitch");
    }

    public Float getPlateDoubleJumpMulitplicator() {
        return (float) filecfg.getDouble("DoubleJump.Plate.multiplicator");
    }

    public Integer getPlateDoubleJumpDeep() {
        // Read as a whole number; an unset deep key gives 0.
        return filecfg.getInt("DoubleJump.Plate.deep");
    }
}
