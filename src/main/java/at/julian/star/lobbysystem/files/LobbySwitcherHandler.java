/*
 * Reads the lobby switcher menu settings from hotbar/lobbyswitcher/lobbyswitcher.yml under the
 * plugin folder once, when the object is built, and every getter then queries that cached
 * YamlConfiguration. The server list is stored as single "name:port" strings. getServer and
 * getPort split those strings into two parallel lists, so index i in both lists refers to the same
 * entry.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

public class LobbySwitcherHandler {

	File file;
	YamlConfiguration cfg;

	public LobbySwitcherHandler(Main plugin) {
		this.file = new File("plugins/" + plugin.getName() + "/hotbar/lobbyswitcher/lobbyswitcher.yml");
		// The load message is sent only when the file exists, but loading runs either way, so a
		// missing file leaves every getter returning Bukkit's defaults.
		if (file.exists()) {
			plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6lobbyswitcher.yml §asuccessfully loaded");
		}
		this.cfg = YamlConfiguration.loadConfiguration(this.file);
	}

	public Integer getSize() {
		return cfg.getInt("Inventory.size");
	}

	public String getName() {
		return cfg.getString("Inventory.name");
	}

	public String getSendMessage() {
		return cfg.getString("Inventory.messages.send");
	}

	public String getOfflineMessage() {
		return cfg.getString("Inventory.messages.offline");
	}

	public String getServerName() {
		return cfg.getString("Inventory.server.name");
	}

	public Material getGamesFillMaterial() {
		// Material.getMaterial returns null when the configured name matches no material.
		return Material.getMaterial(cfg.getString("Inventory.fill.material"));
	}

	public Boolean getGamesFillEnabled() {
		return cfg.getBoolean("Inventory.fill.enabled");
	}

	public Material getMaterial() {
        return Material.getMaterial(cfg.getString("Inventory.server.material"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getServer() {
		List<String> liste = (List<String>) cfg.getList("Inventory.server.servernames");
		List<String> back = new ArrayList<String>();
		// Each entry keeps the text before its first colon, so "lobby1:25566" adds "lobby1".
		for (int i = 0; i < liste.size(); i++) {
			String[] array = liste.get(i).split(":");
			back.add(array[0]);
		}
		return back;
	}

	@SuppressWarnings("unchecked")
	public List<String> getPort() {
		List<String> liste = (List<String>) cfg.getList("Inventory.server.servernames");
		List<String> back = new ArrayList<String>();
		for (int i = 0; i < liste.size(); i++) {
			// Takes the text after the first colon, so "lobby1:25566" gives "25566". An entry
			// without a colon throws ArrayIndexOutOfBoundsException here.
			String[] array = liste.get(i).split(":");
			back.add(array[1]);
		}
		return back;
	}

	@SuppressWarnings("unchecked")
	public List<String> getLore() {
		return (List<String>) cfg.getList("Inventory.server.lore");
	}

}
