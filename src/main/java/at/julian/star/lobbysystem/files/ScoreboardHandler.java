/*
 * Loads scoreboard.yml once and exposes its toggle, title, refresh interval, line list and rank
 * list. Each rank entry is a single "display;permission" string, and getRankString and getRankPerm
 * split it after looking it up by index in getRanks().
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class ScoreboardHandler {

	File file;
	YamlConfiguration cfg;

	public ScoreboardHandler(Main plugin) {
		this.file = new File("plugins/" + plugin.getName() + "/scoreboard/scoreboard.yml");
		if (file.exists()) {
			plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6scoreboard.yml §asuccessfully loaded");
		}
		this.cfg = YamlConfiguration.loadConfiguration(this.file);
	}

	public boolean getEnabled() {
		return cfg.getBoolean("Scoreboard.enabled");
	}

	public String getName() {
		return cfg.getString("Scoreboard.name");
	}

	public Integer getUpdateTime() {
		return cfg.getInt("Scoreboard.updatetime");
	}

	@SuppressWarnings("unchecked")
	public List<String> getScore() {
		return (List<String>) cfg.getList("Scoreboard.lines");
	}

	@SuppressWarnings("unchecked")
	public List<String> getRanks() {
		return (List<String>) cfg.getList("Scoreboard.ranks");
	}

	public String getRankString(Integer id) {
		// For "&cAdmin;lobby.admin" this returns "&cAdmin". An id past the end of the list throws
		// IndexOutOfBoundsException.
		return getRanks().get(id).split(";")[0];
	}

	public String getRankPerm(Integer id) {
		// Returns null when the entry has no part after ";" and also when id lies beyond the list,
		// because ArrayIndexOutOfBoundsException is caught as an IndexOutOfBoundsException.
		try {
			return getRanks().get(id).split(";")[1];
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

}
