/*
 * Loads the main config.yml and answers MySQL and join-event questions, while the static getPrefix
 * gives every handler its console prefix without needing an instance. Join title and message
 * values come from the copy loaded at construction, whereas the MySQL connection details are read
 * through the plugin's own getConfig.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigHandler {

    Main plugin;
    File file;
    YamlConfiguration filecfg;

    public ConfigHandler(Main plugin) {
        this.plugin = plugin;
        file = new File("plugins/" + plugin.getName() + "/config.yml");

        filecfg = YamlConfiguration.loadConfiguration(file);

        if (file.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6config.yml §asuccessfully loaded");
        }
    }

    public Boolean getMySQLEnabled(){
        return filecfg.getBoolean("MySQL.enabled");
    }

    /**
     * Static so other handlers can log without a ConfigHandler; it rereads the file from disk on
     * every call, and it uses the fixed StarLobbySystem folder rather than the plugin's name.
     */
    public static String getPrefix() {
        File file = new File("plugins/StarLobbySystem/config.yml");
        String prefix = "§bLobby§9System §8>";
        try {
            // Ampersand colour codes become section-sign codes, so &6Lobby turns into §6Lobby; if
            // the key is missing, getString returns null, the replace call throws, and the default
            // prefix is kept.
            prefix = YamlConfiguration.loadConfiguration(file).getString("Plugin.prefix").replace("&", "§");
        } catch (Exception ignored) {
        }
        return prefix;
    }

    public String getHost() {
        return plugin.getConfig().getString("MySQL.host");
    }

    public String getPort() {
        return plugin.getConfig().getString("MySQL.port");
    }

    public String getdatabank() {
        return plugin.getConfig().getString("MySQL.databank");
    }

    public String getuser() {
        return plugin.getConfig().getString("MySQL.user");
    }

    public String getpassword() {
        return plugin.getConfig().getString("MySQL.password");
    }

    public Boolean getJoinTitleEnabled() {
        return filecfg.getBoolean("JoinEvent.jointitle.enabled");
    }

    public Integer getJoinTilteFadeIN() {
        // Fade-in, stay and fade-out are plain integers from the file, 0 when unset.
        return filecfg.getInt("JoinEvent.jointitle.fadeIn");
    }

    public Integer getJoinTilteStay() {
        return filecfg.getInt("JoinEvent.jointitle.stay");
    }

    public Integer getJoinTilteFadeOut() {
        return filecfg.getInt("JoinEvent.jointitle.fadeOut");
    }

    public String getJoinTitleBig() {
        return filecfg.getString("JoinEvent.jointitle.big.message");
    }

    public String getJoinTilteSmall() {
        return filecfg.getString("JoinEvent.jointitle.small.message");
    }

    public Boolean getJoinMessageEnabled() {
        return filecfg.getBoolean("JoinEvent.joinmessage.enabled");
    }

    public String getJoinMessage() {
        return filecfg.getString("JoinEvent.joinmessage.message");
    }

}
