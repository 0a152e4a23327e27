/*
 * Registers the plugin's event listeners with the server's plugin manager when constructed,
 * printing a console message before and after. Four inventory listeners are kept in fields so
 * other code can reach the same registered objects through the getters, while the other listeners
 * are created and registered without keeping a reference.
 */
package at.julian.star.lobbysystem.listeners;

import at.julian.star.lobbysystem.commands.BuildCommand;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.hotbar.Hotbar;
import at.julian.star.lobbysystem.hotbar.compass.CompassInventory;
import at.julian.star.lobbysystem.hotbar.lobbyswitcher.LobbySwitcherInventory;
import at.julian.star.lobbysystem.hotbar.playerhider.PlayerHiderInventory;
import at.julian.star.lobbysystem.hotbar.shop.ShopInventory;
import at.julian.star.lobbysystem.hotbar.shop.gadgets.PaintBallGun;
import at.julian.star.lobbysystem.main.Main;

public class RegisterListener {
	/**
	 * These hold the exact objects registered below, so any state they keep is shared with their
	 * event handlers.
	 */
	PlayerHiderInventory playerHiderInventory;
	CompassInventory compassInventory;
	ShopInventory shopInventory;
	LobbySwitcherInventory lobbySwitcherInventory; 
		
	public RegisterListener(Main instance) {
		// The success message further down is printed only if no listener constructor or
		// registration throws, because the constructor would exit before reaching it.
		instance.sendConsoleMessage(ConfigHandler.getPrefix()+" §6Try to load Listeners...");
		instance.getServer().getPluginManager().registerEvents(new JoinListener(instance), instance);
		instance.getServer().getPluginManager().registerEvents(new MainListener(instance), instance);
		instance.getServer().getPluginManager().registerEvents(new DoubleJumpListener(instance), instance);
		instance.getServer().getPluginManager().registerEvents(new Hotbar(instance), instance);
		playerHiderInventory = new PlayerHiderInventory(instance);
		instance.getServer().getPluginManager().registerEvents(playerHiderInventory, instance);
		compassInventory = new CompassInventory(instance);
		instance.getServer().getPluginManager().registerEvents(compassInventory, instance);
		shopInventory = new ShopInventory(instance);
		instance.getServer().getPluginManager().registerEvents(shopInventory, instance);
		lobbySwitcherInventory = new LobbySwitcherInventory(instance);
		instance.getServer().getPluginManager().registerEvents(lobbySwitcherInventory, instance);
		instance.getServer().getPluginManager().registerEvents(new BuildCommand(instance), instance);
		instance.getServer().getPluginManager().registerEvents(new PaintBallGun(instance), instance);
		// ChatListener is constructed here, so its chat settings are read at this moment.
		instance.getServer().getPluginManager().registerEvents(new ChatListener(instance), instance);
		instance.sendConsoleMessage(ConfigHandler.getPrefix()+" §6All Listeners §asuccessfully loaded");
	}
	
	/**
	 * Returns the registered listener itself, so callers see the same state its event handlers
	 * use.
	 */
	public PlayerHiderInventory getPlayerHiderInventory() {
		return playerHiderInventory;
	}
	
	public CompassInventory getCompassInventory() {
		return compassInventory;
	}
	
	public ShopInventory getShopInventory() {
		return shopInventory;
	}
	
	public LobbySwitcherInventory getLobbySwitcherInventory() {
		return lobbySwitcherInventory;
	}
}
