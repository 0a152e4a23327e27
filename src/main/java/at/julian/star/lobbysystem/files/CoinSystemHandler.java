/*
 * Loads features/coinsystem.yml and answers whether coins are active and how many a player gets on
 * joining, combining its own flag with the MySQL flag from the main config.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class CoinSystemHandler {

    Main instance;
    File file;
    YamlConfiguration filecfg;

    public CoinSystemHandler(Main plugin) {
        instance = plugin;
        file = new File("plugins/" + plugin.getName() + "/features/coinsystem.yml");
        filecfg = YamlConfiguration.loadConfiguration(file);

        if (file.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6coinsystem.yml §asuccessfully loaded");
        }
    }

    //Coins are only enabled when MySQL is enabled as well
    public Boolean getCoinEnabled() {
        // Reaches the config handler through the plugin's file manager field, so both must be set
        // before this is called; a missing key on either side reads as false and turns coins off.
        if(filecfg.getBoolean("CoinSystem.enabled") && instance.filemanager.configHandler.getMySQLEnabled()) {
            return true;
        }else{
            return false;
        }
    }

    public Double getFirstCoins() {
        // A missing onjoin key yields 0.0.
        return filecfg.getDouble("CoinSystem.onjoin");
    }
}
