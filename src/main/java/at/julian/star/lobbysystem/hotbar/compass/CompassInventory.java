/*
 * Builds a single shared teleport menu from CompassHandler settings when the object is
 * constructed, and teleports players who click one of its game entries. The title, the row count
 * capped at six, an optional filler and the numbered game entries are read once, so later config
 * changes take effect only in a new instance. openInv shows the same Inventory object to every
 * player. onClick finds the menu by its view title and matches entries by display name and
 * material.
 */
package at.julian.star.lobbysystem.hotbar.compass;

import at.julian.star.lobbysystem.files.CompassHandler;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.LocationManager;
import at.julian.star.lobbysystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CompassInventory implements Listener {

    Main instance;
    /**
     * Stored with & already turned into §, so it matches the title players see.
     */
    String invName;
    Integer invSize;

    CompassHandler configHandlerCompass;
    LocationManager locationManager;

    Inventory inventory;

    public CompassInventory(Main instance) {
        this.instance = instance;

        configHandlerCompass = instance.filemanager.getCompassHandler();

        invName = configHandlerCompass.getName().replace("&", "§");
        invSize = configHandlerCompass.getSize();

        // size is given in rows, at most 6
        if(invSize <= 6) {
            invSize = configHandlerCompass.getSize();
        } else {
            invSize = 6;
        }

        // Slots are rows times 9; for example, 3 configured rows give 27 slots.
        inventory = Bukkit.createInventory(null, invSize * 9, (invName.replace("&", "§")));
        locationManager = instance.filemanager.getLocationManager();

        setInvItems();
    }

    private void setInvItems() {
        // The filler goes into every slot before the game items are placed, so game items
        // overwrite it. Unconfigured slots keep the filler.
        if(configHandlerCompass.getGamesFillEnabled()) {
            ItemStack is = new ItemStack(configHandlerCompass.getGamesFillMaterial());
            ItemMeta isMeta = is.getItemMeta();
            isMeta.setDisplayName("");
            is.setItemMeta(isMeta);
            for (int i = 0; i < inventory.getSize(); i++) {
                inventory.setItem(i, is);
            }
        }

        // Games are numbered from 1 through getGames() inclusive; getGames() of 3 places games 1,
        // 2 and 3.
        for (int i = 1; i < configHandlerCompass.getGames() + 1; i++) {
            ItemStack is = new ItemStack(configHandlerCompass.getGamesMaterial(i));
            ItemMeta isMeta = is.getItemMeta();
            isMeta.setDisplayName(configHandlerCompass.getGamesName(i).replace("&", "§"));
            isMeta.setLore(configHandlerCompass.getGamesLore(i));
            is.setItemMeta(isMeta);
            inventory.setItem(configHandlerCompass.getGamesSlot(i), is);
        }
    }

    public void openInv(Player p) {
        p.openInventory(inventory);
    }

    @EventHandler
    private void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();

        // Every click in a view with this title is cancelled, so items cannot be taken out of the
        // menu.
        if (e.getView().getTitle().equalsIgnoreCase(invName.replace("&", "§"))) {
            e.setCancelled(true);

            if(e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null) {
                for (int i = 1; i < configHandlerCompass.getGames() + 1; i++) {
                    // An entry matches only if both its name and its material equal the configured
                    // ones, so a filler that shares a game's name does not teleport.
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase
                            (configHandlerCompass.getGamesName(i).replace("&", "§")) &&
                            e.getCurrentItem().getType() == configHandlerCompass.getGamesMaterial(i)) {
                        p.closeInventory();

                        // If the lookup or the teleport throws IllegalArgumentException, the
                        // player is told the configured location name instead. The menu is closed
                        // by then either way.
                        try {
                            p.teleport(locationManager.getLocation(configHandlerCompass.getGamesLocation(i)));
                        } catch (IllegalArgumentException ignored) {
                            p.sendMessage(ConfigHandler.getPrefix() + " §cThe Location §b" + configHandlerCompass.getGamesLocation(i) + "§c doesn't exist");
                        }
                    }
                }
            }
        }
    }
}
