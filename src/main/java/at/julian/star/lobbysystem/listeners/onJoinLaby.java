/*
 * Applies LabyMod features to a joining player: server banner, permission-based subtitles
 * exchanged with online players, middle-click action menu, game info, coin display and, after a
 * delay, the current gamemode text. The constructor reads the texts and lists once, while
 * setplayer rechecks the enable switches on each call. So edited texts need a new instance, but
 * toggles apply at once. Each feature needs both the global LabyMod switch and its own switch.
 */
package at.julian.star.lobbysystem.listeners;

import at.julian.star.lobbysystem.apis.ActionMenu;
import at.julian.star.lobbysystem.apis.CoinAPI;
import at.julian.star.lobbysystem.apis.LabyModAPI;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.LabyModHandler;
import at.julian.star.lobbysystem.labymod.LabyMod;
import at.julian.star.lobbysystem.main.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class onJoinLaby {

	Main instance;
	ActionMenu actionMenu;
	ConfigHandler configHandler;
    LabyModHandler configHandlerLaby;
    ConsoleCommandSender console;
    LabyMod labyMod;
    String banner;
    List<String> subtitles;
    List<String> perms;
    Double subtitlesize;
    Boolean hasGame;
    String gameInfo;
    String playNow;
	
    public onJoinLaby(Main main){
        instance = main;
        this.configHandler = instance.filemanager.getConfigHandler();
        this.configHandlerLaby = instance.filemanager.getLabyModHandler();
        this.labyMod = new LabyMod();
        this.console = Bukkit.getConsoleSender();
        this.actionMenu = instance.actionMenu;
        this.banner = configHandlerLaby.getBannerLink().replace("https://", "http://");
        this.subtitles = configHandlerLaby.getSubtitles();
        this.perms = configHandlerLaby.getPerms();
        this.subtitlesize = configHandlerLaby.getSubtitleSize();
        this.hasGame = configHandlerLaby.gethasGame();
        this.gameInfo = configHandlerLaby.getGameInfo();
        this.playNow = configHandlerLaby.getPlayNow();
    }
	

   public void setplayer(Player player) {
    	
    	//----------Banner----------//
    	if(configHandlerLaby.getLabyModEnabled() && configHandlerLaby.getBannerLinkEnabled() ) {
        	labyMod.sendServerBanner(player, banner);
        }

    	//----------SubTitles----------//
    	if(configHandlerLaby.getLabyModEnabled() && configHandlerLaby.getSubtitlesEnabled()) {    		
    		// subtitles and perms are parallel lists, where index i pairs a subtitle with the
    		// permission that earns it. For each online player, the joining player first receives
    		// that player's subtitles and then sends their own to that player. For example, with
    		// subtitles [A, B] and perms [p1, p2], a player holding only p2 gets B; a player
    		// holding both causes two setSubtitle calls, A then B.
    		try {
    			
    			for(Player onlinePlayers : Bukkit.getOnlinePlayers()) {

    				for(int i = 0; i < subtitles.size(); i++) {
    					if(onlinePlayers.hasPermission(perms.get(i))) {
    						labyMod.setSubtitle(player, onlinePlayers.getUniqueId(), subtitles.get(i), subtitlesize);
    					}
        		    }
    				for(int i = 0; i < subtitles.size(); i++) {
    					if(player.hasPermission(perms.get(i))) {
    						labyMod.setSubtitle(onlinePlayers, player.getUniqueId(), subtitles.get(i), subtitlesize);
    					}
        		    }
    		    }
	    	}catch (IndexOutOfBoundsException error) {
	    		labyMod.setSubtitle(player, player.getUniqueId(), "§cError (§4Look into Console§c)");
	    		console.sendMessage(ConfigHandler.getPrefix() + " §cError: You have set more subtitles than permissions or more permissions than subtitles!");
	    	} 
    	}
    		
    	//----------ActionMenu----------//
    	if(configHandlerLaby.getLabyModEnabled() && configHandlerLaby.getActionmenuEnabled()) {
    		actionMenu.setMiddleClickActions(player);
    	} 
    	
    	//----------GameInfo----------//
    	if(configHandlerLaby.getLabyModEnabled() && configHandlerLaby.getDiscordEnabled()) {
    		labyMod.updateGameInfo(player, hasGame, gameInfo, 0L, 0L);
    	}
    	
    	//----------Coins----------//
		try {
			if(instance.filemanager.getCoinSystemHandler().getCoinEnabled() && configHandlerLaby.getCoinEnabled() ) {
	    		
	    		LabyModAPI.update(player, CoinAPI.getCoins(player.getUniqueId()));
	    	}	
		}catch(NullPointerException e) {
			
		}

    	//----------GameMode----------//
    	Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
			
			@Override
			public void run() {
				// Runs 30 ticks (about 1.5 seconds at 20 ticks per second) after setplayer, and
				// the switches are read again at that moment.
				if(configHandlerLaby.getLabyModEnabled() && configHandlerLaby.getPlayNowEnabled() ) {
					labyMod.sendCurrentPlayingGamemode(player, true, playNow);
				}
			}
		}, 30L);

    }
    
}
