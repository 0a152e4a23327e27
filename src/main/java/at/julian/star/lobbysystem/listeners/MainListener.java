/*
 * Keeps the lobby harmless for everyone not in BuildCommand.list: no natural mob spawns, no damage
 * dealt or taken by players, no hunger, no experience and no item pickups. Void damage is turned
 * into a teleport to the saved spawn when one exists.
 */
package at.julian.star.lobbysystem.listeners;

import at.julian.star.lobbysystem.commands.BuildCommand;
import at.julian.star.lobbysystem.files.LocationManager;
import at.julian.star.lobbysystem.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class MainListener implements Listener{
	
	LocationManager locationManager;
	public MainListener(Main main) {
		this.locationManager = main.filemanager.getLocationManager();
	}
	
	@EventHandler
	private void mobSpawn(CreatureSpawnEvent e) {
		// Only natural spawns are blocked, so spawns with any other reason still go through.
		if(e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.NATURAL) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	private void damagebyEntityListener(EntityDamageByEntityEvent e) {
		// Any hit a non-builder player deals is cancelled, whatever the target.
		if(e.getDamager() instanceof Player) {
			if(!BuildCommand.list.contains(e.getDamager())) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	private void damageListener(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			if(!BuildCommand.list.contains(e.getEntity())) {
				if(e.getCause() == EntityDamageEvent.DamageCause.VOID){
					// If no spawn location is saved, void damage is not cancelled and takes its
					// normal course.
					if(locationManager.locationIsExisting("spawn")){
						e.setCancelled(true);
						e.getEntity().teleport(locationManager.getLocation("spawn"));
					}
				} else {
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	private void xpListener(PlayerLevelChangeEvent e) {
		if(!BuildCommand.list.contains(e.getPlayer())) {
			// Level and progress are zeroed on each level change rather than the event being
			// cancelled.
			e.getPlayer().setLevel(0);
			e.getPlayer().setExp(0);
		}
	}
	
	@EventHandler
	private void foodLevelChangeListener(FoodLevelChangeEvent e) {
		if(e.getEntity() instanceof Player) {
			if(!BuildCommand.list.contains(e.getEntity()))
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	private void itemListener(PlayerPickupItemEvent e) {
		if(!BuildCommand.list.contains(e.getPlayer()))
		e.setCancelled(true);
	}

}
