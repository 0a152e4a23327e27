/*
 * Gives lobby players two launch mechanics. In the double jump, standing on the ground grants
 * flight, so a second jump press fires a flight toggle that becomes a forward boost. Launch plates
 * boost a player who moves onto a plate block that sits above a marker block. Every setting is
 * copied from the double-jump handler once in the constructor, so config changes need a new
 * listener. Players in BuildCommand.list are skipped, and creative players keep normal flight.
 */
package at.julian.star.lobbysystem.listeners;

import at.julian.star.lobbysystem.commands.BuildCommand;
import at.julian.star.lobbysystem.files.DoubleJumpHandler;
import at.julian.star.lobbysystem.main.Main;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.util.Vector;

public class DoubleJumpListener implements Listener{
	
	
	Main instance;
	DoubleJumpHandler configHandler;
	
	/*Player*/
	Boolean playerDoubleJump;
	Boolean playerDoubleJumpPermEnabled;
	String playerDoubleJumpPerm;
	Sound playerSound;
	/**
	 * Pitch and Value are passed to playSound as the pitch and volume arguments respectively, the
	 * same as the plate sound fields.
	 */
	Float playerSoundPitch;
	Float playerSoundValue;
	Float playerMultiplicator;
	
	/*Plate*/
	Boolean plateDoubleJump;
	Boolean plateDoubleJumpPermEnabled;
	String plateDoubleJumpPerm;
	Sound plateSound;
	Float plateSoundPitch;
	Float plateSoundValue;
	Material plateMaterial;
	Material underPlateMaterial;
	/**
	 * Sets how many blocks below the player's feet the marker block is checked; 1 means the block
	 * directly beneath.
	 */
	Integer underPlateDeep;
	Float plateMultiplicator;
	
	public DoubleJumpListener(Main instance) {
		this.instance = instance;
		configHandler = instance.filemanager.getDoubleJumpHandler();
		
		playerDoubleJump = configHandler.getPlayerDoubleJumpEnabled();
		playerDoubleJumpPermEnabled = configHandler.getPlayerDoubleJumpPermEnabled();
		playerDoubleJumpPerm = configHandler.getPlayerDoubleJumpPerm();
		playerSound = configHandler.getPlayerDoubleJumpSound();
		playerSoundPitch = configHandler.getPlayerDoubleJumpPitch();
		playerSoundValue = configHandler.getPlayerDoubleJumpValue();
		playerMultiplicator = configHandler.getPlayerDoubleJumpMulitplicator();
		
		plateDoubleJump = configHandler.getPlateDoubleJumpEnabled();
		plateDoubleJumpPermEnabled = configHandler.getPlateDoubleJumpPermEnabled();
		plateDoubleJumpPerm = configHandler.getPlateDoubleJumpPerm();
		plateSound = configHandler.getPlateDoubleJumpSound();
		plateSoundPitch = configHandler.getPlateDoubleJumpPitch();
		plateSoundValue = configHandler.getPlateDoubleJumpValue();
		plateMultiplicator = configHandler.getPlateDoubleJumpMulitplicator();
		plateMaterial = configHandler.getPlateDoubleJumpMaterial();
		underPlateMaterial = configHandler.getUnderPlateDoubleJumpMaterial();
		underPlateDeep = configHandler.getPlateDoubleJumpDeep();
	}
	
	
	@EventHandler
	private void playerDoubleJump(PlayerToggleFlightEvent e){
		if(playerDoubleJump) {
			Player player = e.getPlayer();
			
			if(BuildCommand.list.contains(e.getPlayer())) return;
			if(playerDoubleJumpPermEnabled) {
				if(player.hasPermission(playerDoubleJumpPerm)) {
					// Only a toggle into flying counts as the jump; creative players are left to
					// fly normally.
					if(!e.isFlying()) return;
					if(player.getGameMode() == GameMode.CREATIVE) return;
					player.playSound(player.getLocation(), playerSound, playerSoundValue, playerSoundPitch);
					// Flight is taken away so the player cannot jump again in the air until the
					// move handler grants it back on landing.
					player.setAllowFlight(false);
					Vector v = player.getLocation().getDirection();
					// The upward part is raised to at least 0.4 before scaling. Looking level
					// gives (1, 0, 0), which becomes (1, 0.4, 0), and with multiplier 1.5 the
					// velocity is (1.5, 0.6, 0).
					v = v.setY(Math.max(0.4F, v.getY())).multiply(playerMultiplicator);
					player.setVelocity(v);
					player.setFlying(false);
				}
			} else {
				if(!e.isFlying()) return;
				if(player.getGameMode() == GameMode.CREATIVE) return;
				player.playSound(player.getLocation(), playerSound, playerSoundValue, playerSoundPitch);
				player.setAllowFlight(false);
				Vector v = player.getLocation().getDirection();
				v = v.setY(Math.max(0.4F, v.getY())).multiply(playerMultiplicator);
				player.setVelocity(v);
				player.setFlying(false);
			}
		}
	}
	
	
	@EventHandler
	private void playerDoubleJumpMove(PlayerMoveEvent e) {
		// With player double jump off, any leftover flight permission is removed from everyone
		// except builders and creative players.
		if(!playerDoubleJump && !BuildCommand.list.contains(e.getPlayer()) && e.getPlayer().getGameMode() != GameMode.CREATIVE) {
			e.getPlayer().setAllowFlight(false);
			e.getPlayer().setFlying(false);
		}
		if(playerDoubleJump) {
			Player player = e.getPlayer();
			// Builders return here, which skips the plate check as well.
			if(BuildCommand.list.contains(player)) return;
			if(playerDoubleJumpPermEnabled) {
				if(player.hasPermission(playerDoubleJumpPerm)) {
					// Airborne players are kept from flying and the method returns here. So while
					// double jump is active, the plate checks below only run on the ground, and
					// landing re-grants flight for the next double jump.
					if(!player.isOnGround()) {
						player.setFlying(false);
						return;
					}else {
						player.setAllowFlight(true);
					}
				}
			} else {
				if(!player.isOnGround()) {
					player.setFlying(false);
					return;
				}else {
					player.setAllowFlight(true);
				}
			}
		}
		if(plateDoubleJump) {
			Player player = e.getPlayer();
			Block block = player.getLocation().getBlock();
			Block underBlock = player.getLocation().add(0, -underPlateDeep, 0).getBlock();
			if(BuildCommand.list.contains(player)) return;
			if(player.getGameMode() == GameMode.CREATIVE) return;
			
			if(plateDoubleJumpPermEnabled) {
				if(player.hasPermission(plateDoubleJumpPerm)) {
					// Both the block at the feet and the one underPlateDeep below must match, so a
					// plate material acts as a launcher only over the chosen base.
					if(block.getType() == plateMaterial && underBlock.getType() == underPlateMaterial) {
						player.playSound(player.getLocation(), plateSound, plateSoundValue, plateSoundPitch);
						player.setAllowFlight(false);
						Vector v = player.getLocation().getDirection();
						v = v.setY(Math.max(0.4F, v.getY())).multiply(plateMultiplicator);
						player.setVelocity(v);
						player.setFlying(false);
					}
				}
			} else {
				if(block.getType() == plateMaterial && underBlock.getType() == underPlateMaterial) {
					player.playSound(player.getLocation(), plateSound, plateSoundValue, plateSoundPitch);
					player.setAllowFlight(false);
					Vector v = player.getLocation().getDirection();
					v = v.setY(Math.max(0.4F, v.getY())).multiply(plateMultiplicator);
					player.setVelocity(v);
					player.setFlying(false);
				}
			}
		}
	}
	

}
