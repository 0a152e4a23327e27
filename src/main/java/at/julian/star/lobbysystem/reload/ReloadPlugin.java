package at.julian.star.lobbysystem.reload;

import at.julian.star.lobbysystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;

public class ReloadPlugin {
	
	public ReloadPlugin(Main instance){
		//onEnable registers the listeners and the MySQL reconnect again and opens a new connection
		HandlerList.unregisterAll(instance);
		// The old reconnect task is cancelled first, otherwise it keeps running beside the one
		// onEnable schedules again.
		Bukkit.getScheduler().cancelTask(instance.mySQLreconnectTask);
		if(Main.mySQL != null) {
			Main.mySQL.close();
			Main.mySQL = null;
		}
		instance.onEnable();
	}

}
