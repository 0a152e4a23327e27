/*
 * Builds and refreshes a sidebar scoreboard for each player from the scoreboard config. Each
 * configured line becomes a team whose suffix holds the text, with {RANK}, {WORLD}, {PLAYER} and
 * {COINS} filled in. The constructor waits 40 ticks, loads the line list, line count and update
 * interval into shared fields, then starts a repeating task that calls update for every online
 * player. create builds a new board for one player, update rewrites the suffixes on the board the
 * player already has, and both call updateTeam once per line.
 */
package at.julian.star.lobbysystem.scoreboard;

import at.julian.star.lobbysystem.apis.CoinAPI;
import at.julian.star.lobbysystem.files.CoinSystemHandler;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.ScoreboardHandler;
import at.julian.star.lobbysystem.main.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardAPI {
	
	Main instance;
	ConfigHandler configHandler;
	ScoreboardHandler configHandlerScoreboard;
	CoinSystemHandler coinSystemHandler;

	List<String> list;
	/**
	 * Set only by the delayed task in the constructor. Before that, create and update unbox a null
	 * lines, and their catch ignores the resulting NullPointerException, so the board gets a title
	 * but no lines.
	 */
	Integer lines;
	Integer updateTime;
	
	
	public ScoreboardAPI(Main main){
		instance = main;
		configHandler = instance.filemanager.getConfigHandler();
		configHandlerScoreboard = instance.filemanager.getScoreboardHandler();
		coinSystemHandler = instance.filemanager.getCoinSystemHandler();
		
		if(configHandlerScoreboard.getEnabled()){
			Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
				
				@Override
				public void run() {
					list = configHandlerScoreboard.getScore();
					lines = list.size();
					updateTime = configHandlerScoreboard.getUpdateTime();
					// Only the first 15 config lines are used: a list of 20 yields lines = 15 and
					// indices 0 to 14.
					if(lines > 15) lines = 15;
					
					startScheduler();
				}
			}, 40);
		}
		
	}
	
	public void create(Player p){
		if(configHandlerScoreboard.getEnabled()){
			Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
			Objective obj = sb.getObjective("aaa");
			if(obj == null){
				obj = sb.registerNewObjective("aaa", "bbb");
			}
			obj.setDisplayName(configHandlerScoreboard.getName().replace("&", "§"));
			obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			String rank = "§cError";
			Integer number = configHandlerScoreboard.getRanks().size();
			// Walks the ranks from the last index down to 0, and every match overwrites rank, so
			// the lowest matching index wins. With three ranks where 2 has no permission and the
			// player holds only the permission of 0, rank becomes entry 2 and then entry 0. If
			// nothing matches, rank stays "§cError".
			for(int i = 0; i < configHandlerScoreboard.getRanks().size(); i++){
				number = number - 1;
				if(configHandlerScoreboard.getRankPerm(number) != null){
					if(p.hasPermission(configHandlerScoreboard.getRankPerm(number))){
						rank = configHandlerScoreboard.getRankString(number);
					}
				}else{
					rank = configHandlerScoreboard.getRankString(number);
				}
			}
			
			try{
				// Scores count down so the first config line sorts to the top: with lines = 3,
				// items 0, 1 and 2 get scores 2, 1 and 0.
				Integer line = lines;
				for(int i = 0; i < lines; i++){
					line = line - 1;
					
					// {COINS} shows the balance only when the coin system is enabled and a MySQL
					// connection exists; otherwise it shows a red status text.
					if(coinSystemHandler.getCoinEnabled() && (Main.mySQL != null)){
					obj.getScore(updateTeam(sb, i+"", list.get(i).replace("{RANK}", rank).replace("&", "§").replace("{WORLD}", p.getWorld().getName())
					.replace("{PLAYER}", p.getDisplayName()).replace("{COINS}", CoinAPI.getCoins(p.getUniqueId())+""), i)).setScore(line);
					}else if(coinSystemHandler.getCoinEnabled() && (Main.mySQL == null)){
						obj.getScore(updateTeam(sb, i+"", list.get(i).replace("{RANK}", rank).replace("&", "§").replace("{WORLD}", p.getWorld().getName())
						.replace("{PLAYER}", p.getDisplayName()).replace("{COINS}", "§cNot connected"), i)).setScore(line);
					}else{
						obj.getScore(updateTeam(sb, i+"", list.get(i).replace("{RANK}", rank).replace("&", "§").replace("{WORLD}", p.getWorld().getName())
						.replace("{PLAYER}", p.getDisplayName()).replace("{COINS}", "§cNot enabled"), i)).setScore(line);
					}
				}
			}catch(NullPointerException e){}
			
			p.setScoreboard(sb);				
		}
	}
	
	public void update(Player p){
		if(p.getScoreboard() == null){
			create(p);
		}
		Scoreboard sb = p.getScoreboard();
		// Reuses the player's current board, so updateTeam finds the existing teams by index name
		// and only changes their suffixes.
		Objective obj = sb.getObjective("aaa");
		if(obj == null){
			obj = sb.registerNewObjective("aaa", "bbb");
		}	
		
		String rank = "§cError";
		Integer number = configHandlerScoreboard.getRanks().size();
		for(int i = 0; i < configHandlerScoreboard.getRanks().size(); i++){
			number = number - 1;
			if(configHandlerScoreboard.getRankPerm(number) != null){
				if(p.hasPermission(configHandlerScoreboard.getRankPerm(number))){
					rank = configHandlerScoreboard.getRankString(number);
				}
			}else{
				rank = configHandlerScoreboard.getRankString(number);
			}
		}
		
		try{
			Integer line = lines;
			for(int i = 0; i < lines; i++){
				line = line - 1;
				
				if(coinSystemHandler.getCoinEnabled() && (Main.mySQL != null)){
				obj.getScore(updateTeam(sb, i+"", list.get(i).replace("{RANK}", rank).replace("&", "§").replace("{WORLD}", p.getWorld().getName())
				.replace("{PLAYER}", p.getDisplayName()).replace("{COINS}", CoinAPI.getCoins(p.getUniqueId())+""), i)).setScore(line);
				}else if(coinSystemHandler.getCoinEnabled() && (Main.mySQL == null)){
					obj.getScore(updateTeam(sb, i+"", list.get(i).replace("{RANK}", rank).replace("&", "§").replace("{WORLD}", p.getWorld().getName())
					.replace("{PLAYER}", p.getDisplayName()).replace("{COINS}", "§cNot connected"), i)).setScore(line);
				}else{
					obj.getScore(updateTeam(sb, i+"", list.get(i).replace("{RANK}", rank).replace("&", "§").replace("{WORLD}", p.getWorld().getName())
					.replace("{PLAYER}", p.getDisplayName()).replace("{COINS}", "§cNot enabled"), i)).setScore(line);
				}
			}
		}catch(NullPointerException e){}
	}
	
	// Each line gets its own team whose entry is a unique color code; the text is shown via the suffix
	private String updateTeam(Scoreboard sb, String teamName, String suffix, Integer index){
		Team team = sb.getTeam(teamName);
		// Index 0 keeps WHITE and each index from 1 to 14 gets a different code, so every line has
		// its own entry string and no two lines merge into one score.
		ChatColor entry = ChatColor.WHITE;
		
		if(index == 1) {
			entry = ChatColor.AQUA;
		}else if(index == 2) {
			entry = ChatColor.BLACK;
		}else if(index == 3) {
			entry = ChatColor.BLUE;
		}else if(index == 4) {
			entry = ChatColor.BOLD;
		}else if(index == 5) {
			entry = ChatColor.DARK_AQUA;
		}else if(index == 6) {
			entry = ChatColor.DARK_BLUE;
		}else if(index == 7) {
			entry = ChatColor.DARK_GRAY;
		}else if(index == 8) {
			entry = ChatColor.DARK_GREEN;
		}else if(index == 9) {
			entry = ChatColor.DARK_PURPLE;
		}else if(index == 10) {
			entry = ChatColor.DARK_RED;
		}else if(index == 11) {
			entry = ChatColor.GOLD;
		}else if(index == 12) {
			entry = ChatColor.GRAY;
		}else if(index == 13) {
			entry = ChatColor.GREEN;
		}else if(index == 14) {
			entry = ChatColor.ITALIC;
		}else if(index == 15) {
			entry = ChatColor.LIGHT_PURPLE;
		}
		
		// The team is created once per index and reused on later updates; adding an entry it
		// already holds leaves it in place.
		if(team == null){
			team = sb.registerNewTeam(teamName);
		}
		team.setSuffix(suffix);
		team.addEntry(entry.toString());
		return entry.toString();
	}
	
	/**
	 * Starts at once and repeats every updateTime ticks. updateTime is read by the delayed load,
	 * so this must run only after that load.
	 */
	public void startScheduler(){
		new BukkitRunnable() {
			
			@Override
			public void run() {
				//A reload has started a new scoreboard
				if(instance.scoreboard != ScoreboardAPI.this) {
					cancel();
					return;
				}
				for(Player on : Bukkit.getOnlinePlayers()){
					update(on);
				}
			}
		}.runTaskTimer(instance, 0, updateTime);
	}
	

}
