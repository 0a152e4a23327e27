/*
 * Loads playerhider.yml once and serves the settings of the player hider menu. Most getters take a
 * key that names one option section under Inventory and read that section's name, material, lore,
 * permission or slot. getMessage formats chat text.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerHiderHandler {

	Main instance;
	File file;
	YamlConfiguration cfg;

	public PlayerHiderHandler(Main plugin) {
		this.instance = plugin;
		this.file = new File("plugins/" + plugin.getName() + "/hotbar/playerhider/playerhider.yml");
		if (file.exists()) {
			instance.sendConsoleMessage(ConfigHandler.getPrefix() + " §6playerhider.yml §asuccessfully loaded");
		}
		this.cfg = YamlConfiguration.loadConfiguration(this.file);
	}

	public String getInvName() {
		return cfg.getString("Inventory.name");
	}

	public String getMessage(String key) {
		// "{PREFIX} " with its trailing space is replaced first, so the space is dropped:
		// "{PREFIX} Hidden" becomes the prefix followed by "Hidden". Any bare {PREFIX} that
		// remains is replaced afterwards.
		return cfg.getString("Inventory.messages." + key).replace("&", "§").replace("{PREFIX} ", ConfigHandler.getPrefix()).replace("{PREFIX}", ConfigHandler.getPrefix());
	}

	public String getName(String key) {
		return cfg.getString("Inventory." + key + ".name");
	}

	public Material getMaterial(String key) {
		return Material.getMaterial(cfg.getString("Inventory." + key + ".material"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getLore(String key) {
		return (List<String>) cfg.getList("Inventory." + key + ".lore");
	}

	public String getPermission(String key) {
		return cfg.getString("Inventory." + key + ".permission");
	}

	public Integer getSlot(String key) {
		// Returns 0 when the option has no slot key.
		return cfg.getInt("Inventory." + key + ".slot");
	}

}
