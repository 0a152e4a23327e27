/*
 * Rewrites chat at monitor priority: players with the colour permission get & codes turned into §,
 * and when chat is enabled the chat format is rebuilt from a config template with name, rank,
 * prefix and message filled in.
 */
package at.julian.star.lobbysystem.listeners;

import at.julian.star.lobbysystem.files.ChatHandlerHandler;
import at.julian.star.lobbysystem.files.ScoreboardHandler;
import at.julian.star.lobbysystem.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener{

	Main instance;
	ChatHandlerHandler chatHandler;
	ScoreboardHandler scoreboardHandler;
	Boolean enabled;
	String prefix;
	String format;
	String permission;
	
	/**
	 * Settings are read once here, so later edits to the chat config are not picked up by this
	 * listener.
	 */
	public ChatListener(Main instance) {
		this.instance =instance;
		chatHandler = instance.filemanager.getChatHandler();
		scoreboardHandler = instance.filemanager.getScoreboardHandler();
		enabled = chatHandler.getChatEnabled();
		prefix = chatHandler.getChatPrefix();
		format = chatHandler.getChatFormat();
		permission = chatHandler.getChatColorPerm();
		}
	
	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	public void chatEvent(AsyncPlayerChatEvent e) {
		if(e.getPlayer().hasPermission(permission)) {
			e.setMessage(e.getMessage().replace("&", "§"));
		}
		if(enabled) {
			Player p = e.getPlayer();
			String message = e.getMessage();
			e.setFormat("");
			
			String rank = "§cError";
			Integer i = scoreboardHandler.getRanks().size();
			
			// Indices run from the last rank down to 0 and each match overwrites rank, so the
			// lowest matching index wins; a rank without a permission always matches. A player
			// holding ranks 2 and 0 of three ends with rank 0, and with no match rank stays
			// §cError.
			for(int v=0; v<scoreboardHandler.getRanks().size(); v++) {
				i = i-1;
				if(scoreboardHandler.getRankPerm(i) != null) {
					if(p.hasPermission(scoreboardHandler.getRankPerm(i))) {
						rank = scoreboardHandler.getRankString(i);
					}
				} else {
					rank = scoreboardHandler.getRankString(i);
				}
			}
	
			// % is doubled because the result is used as a format pattern; & turns into § before
			// {MESSAGE} is filled, so the message keeps its own & characters.
			e.setFormat(format.replace("{PLAYER}", p.getDisplayName().replace("%", "%%")).replace("{RANK}", rank).replace("{PREFIX}", prefix).replace("&", "§").replace("{MESSAGE}", message.replace("%", "%%")));
		}
		
	}
	
}
