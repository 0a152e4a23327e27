/*
 * Loads permissions.yml from the plugin folder once and answers lookups for command permission
 * nodes and for the formatted no-permission message.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class PermissionsHandler {

	File file;
	YamlConfiguration cfg;

	public PermissionsHandler(Main plugin) {
		this.file = new File("plugins/" + plugin.getName() + "/permissions.yml");
		if (file.exists()) {
			plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6permissions.yml §asuccessfully loaded");
		}
		this.cfg = YamlConfiguration.loadConfiguration(this.file);
	}

	public String getPermCommands(String command) {
		return cfg.getString("Permissions.Commands." + command);
	}

	public String getNoPerm() {
		// Turns & colour codes into § and swaps {PREFIX} for the shared prefix, so "{PREFIX} &cNo"
		// becomes the prefix followed by " §cNo".
		return cfg.getString("Permissions.Commands.noperm").replace("&", "§").replace("{PREFIX}", ConfigHandler.getPrefix());
	}

}
