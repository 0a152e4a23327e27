/*
 * Reads hotbar/compass/compass.yml, which describes the compass inventory: its size and title, an
 * optional fill material, and numbered game entries game1, game2 and so on under Inventory.
 * Callers use getGames to learn how many entries there are, then query each entry by its number
 * for material, location, slot, name and lore.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

public class CompassHandler {

    File file;
    YamlConfiguration cfg;

    public CompassHandler(Main plugin) {
        file = new File("plugins/" + plugin.getName() + "/hotbar/compass/compass.yml");

        if (file.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6compass.yml §asuccessfully loaded");

        }

        cfg = YamlConfiguration.loadConfiguration(file);
    }

    public Integer getSize(){
        return cfg.getInt("Inventory.size");
    }

    public String getName(){
        return cfg.getString("Inventory.name");
    }

    /**
     * Counts entries from game1 upward and stops at the first one with no name, so a gap ends the
     * count: with game1, game2 and game4 defined it returns 2. At most 19 entries are counted,
     * because the loop stops before 20.
     */
    public Integer getGames(){
        Integer anzahl = 0;

        for (int i = 1; i < 20; i++) {
            try {
                if (cfg.getString("Inventory.game" + i + ".name") != null) {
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

    public Material getGamesFillMaterial(){
        // Material.getMaterial returns null when the configured name matches no Material.
        return Material.getMaterial(cfg.getString("Inventory.fill.material"));
    }

    public Boolean getGamesFillEnabled(){
        return cfg.getBoolean("Inventory.fill.enabled");
    }

    public Material getGamesMaterial(Integer game){
        return Material.getMaterial(cfg.getString("Inventory.game" + game + ".material"));
    }

    public String getGamesLocation(Integer game){
        return cfg.getString("Inventory.game" + game + ".location");
    }

    public Integer getGamesSlot(Integer game){
        // A missing slot key reads as 0.
        return cfg.getInt("Inventory.game" + game + ".slot");
    }

    public String getGamesName(Integer game){
        return cfg.getString("Inventory.game" + game + ".name");
    }

    public List<String> getGamesLore(Integer game){
        // Unchecked cast; the result is null when the entry has no lore list.
        return (List<String>) cfg.getList("Inventory.game" + game + ".lore");
    }
}
