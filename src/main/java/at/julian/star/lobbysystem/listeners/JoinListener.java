/*
 * Sets up each joining player in a fixed order: hotbar, starting coins for a new coin record,
 * LabyMod data, join message, survival mode, join title and scoreboard. On the very first join
 * after the listener is created it also removes every non-player entity in all loaded worlds.
 */
package at.julian.star.lobbysystem.listeners;

import at.julian.star.lobbysystem.apis.CoinAPI;
import at.julian.star.lobbysystem.apis.Title;
import at.julian.star.lobbysystem.files.CoinSystemHandler;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.FileManager;
import at.julian.star.lobbysystem.files.LabyModHandler;
import at.julian.star.lobbysystem.hotbar.Hotbar;
import at.julian.star.lobbysystem.main.Main;
import at.julian.star.lobbysystem.scoreboard.ScoreboardAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
	Main instance;
	FileManager fileManager;
	ConfigHandler configHandler;
	CoinSystemHandler coinSystemHandler;
	ScoreboardAPI scoreboard;
	LabyModHandler labyModHandler;
	
	/**
	 * Counts joins seen by this listener instance; only the value 1 triggers the entity sweep.
	 */
	Integer joinsAfterStart = 0;
	
	public JoinListener(Main main) {
		this.instance = main;
		fileManager = instance.getFilemanager();
		configHandler = fileManager.getConfigHandler();
		coinSystemHandler = fileManager.getCoinSystemHandler();
		labyModHandler = fileManager.getLabyModHandler();
		scoreboard = instance.scoreboard;
		
	}
	
	@EventHandler
	private void onJoinEvent(PlayerJoinEvent e){
		Player p = e.getPlayer();
		joinsAfterStart++;
		new Hotbar(instance).setInv(p);
		if(coinSystemHandler.getCoinEnabled()) {
			// Starting coins are inserted only when the player has no coin record yet, so
			// returning players keep their balance.
			if(!CoinAPI.dataContainsUserCoins(p.getUniqueId())) {
				CoinAPI.insertCoins(p.getUniqueId(), coinSystemHandler.getFirstCoins());
			}
		}
		if(labyModHandler.getLabyModEnabled()){
			instance.onJoinLaby.setplayer(p);
		}
		if(configHandler.getJoinMessageEnabled()){
			// Placeholders are replaced before & becomes §, so colour codes inside the prefix are
			// converted too.
			e.setJoinMessage(configHandler.getJoinMessage().replace("{NAME}", p.getName()).replace("{PREFIX}", ConfigHandler.getPrefix()).replace("&", "§"));
		}
		// Survival is forced on every join, including for players who were in creative.
		p.setGameMode(GameMode.SURVIVAL);
		if(configHandler.getJoinTitleEnabled()) new Title(p, configHandler.getJoinTilteFadeIN(), configHandler.getJoinTilteStay(), configHandler.getJoinTilteFadeOut(), configHandler.getJoinTitleBig(), configHandler.getJoinTilteSmall());
		scoreboard.create(p);
		deleteMobs();
	}
	
	private void deleteMobs() {
		if(joinsAfterStart != 1) return;
		for(World world : Bukkit.getWorlds()){
			for(Entity entity : world.getEntities()) {
				if(entity.getType() != EntityType.PLAYER) {
					entity.remove();
				}
			}
		}
		Bukkit.getConsoleSender().sendMessage(ConfigHandler.getPrefix()+" §aAll spawned Mobs deleted...");
	}
	
	
}
