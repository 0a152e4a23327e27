/*
 * Reads the LabyMod feature settings from features/labymod.yml under the plugin's folder and
 * exposes each setting through a getter. The YAML is loaded once in the constructor and every
 * getter reads from that in-memory copy, so later edits to the file are not seen by this instance.
 * Missing keys fall back to Bukkit's defaults: false for booleans, null for strings and lists, 0
 * for numbers.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class LabyModHandler {

    File labyFile;
    YamlConfiguration cfg;

    /**
     * The path is relative to the server's working directory. The console message is printed only
     * when the file exists, but loading still happens either way, leaving an empty configuration
     * when the file is absent.
     */
    public LabyModHandler(Main plugin) {
        labyFile = new File("plugins/" + plugin.getName() + "/features/labymod.yml");

        if (labyFile.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6labymod.yml §asuccessfully loaded");
        }

        cfg = YamlConfiguration.loadConfiguration(labyFile);
    }

    public Boolean getLabyModEnabled() {
        return cfg.getBoolean("LabyModAPI.enabled");
    }

    public String getBannerLink() {
        return cfg.getString("TablistBanner.banner");
    }

    public Boolean getBannerLinkEnabled() {
        return cfg.getBoolean("TablistBanner.enabled");
    }

    /**
     * The list is cast without checking its element types and is null when the key is missing.
     */
    public List<String> getPerms() {
        return (List<String>) cfg.getList("Subtitle.permissions");
    }

    /**
     * Counts Action1, Action2, … up to Action19, stopping at the first index without a title, so
     * the actions must be numbered without gaps. For example, if Action1, Action2 and Action4
     * exist, the result is 2.
     */
    public Integer getActions() {
        Integer anzahl = 0;

        for (int i = 1; i < 20; i++) {
            try {
                if (cfg.getString("ActionMenu.Action" + i + ".title") != null) {
                    anzahl++;
                } else {
                    return anzahl;
                }
            } catch (Exception e) {
                return anzahl;
            }
        }
        return anzahl;
    }

    /**
     * Always returns three entries in the order title, type, value, matching the indices counted
     * by getActions. An entry is null when its key is missing.
     */
    public ArrayList<String> getAction(Integer ID) {
        ArrayList<String> list = new ArrayList<>();
        list.add(cfg.getString("ActionMenu.Action" + ID + ".title"));
        list.add(cfg.getString("ActionMenu.Action" + ID + ".type"));
        list.add(cfg.getString("ActionMenu.Action" + ID + ".value"));

        return list;
    }

    public Boolean getActionmenuEnabled() {
        return cfg.getBoolean("ActionMenu.enabled");
    }

    public List<String> getSubtitles() {
        return (List<String>) cfg.getList("Subtitle.subtitles");
    }

    /**
     * Clamps the size to the range 0.8 to 1.6. For example, 2.0 becomes 1.6, and a missing key
     * reads as 0.0, which becomes 0.8.
     */
    public Double getSubtitleSize() {

        Double size = cfg.getDouble("Subtitle.size");

        if (size > 1.6) {
            return 1.6;
        } else if (size < 0.8) {
            return 0.8;
        } else {
            return size;
        }
    }

    public Boolean getSubtitlesEnabled() {
        return cfg.getBoolean("Subtitle.enabled");
    }

    public Boolean getDiscordEnabled() {
        return cfg.getBoolean("GameInfo.enabled");
    }

    public Boolean gethasGame() {
        return cfg.getBoolean("GameInfo.hasgame");
    }

    public String getGameInfo() {
        return cfg.getString("GameInfo.gameinfo");
    }

    public Boolean getPlayNowEnabled() {
        return cfg.getBoolean("PlaysNow.enabled");
    }

    public String getPlayNow() {
        return cfg.getString("PlaysNow.gamemode");
    }

    public boolean getCoinEnabled() {
        return cfg.getBoolean("EconomyDisplay.enabled");
    }

}
