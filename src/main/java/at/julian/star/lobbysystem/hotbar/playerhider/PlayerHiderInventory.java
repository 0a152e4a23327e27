/*
 * Offers a fixed brewing-stand-shaped menu whose five options control which online players the
 * clicking player can see. The inventory is built once in the constructor from PlayerHiderHandler
 * settings, which give a slot, material, name and lore for each option key, and the same instance
 * is opened for every player. The click listener finds the menu by its title and identifies the
 * option by matching both display name and material against the config. It then calls showPlayer
 * or hidePlayer for every online player, which changes only the clicker's view.
 */
package at.julian.star.lobbysystem.hotbar.playerhider;

import at.julian.star.lobbysystem.files.PlayerHiderHandler;
import at.julian.star.lobbysystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerHiderInventory implements Listener {

    Main instance;
    String invName;
    PlayerHiderHandler configHandlerPlayerHider;
    /**
     * One shared inventory for all players; its items are set once and never updated, so config
     * changes need a new instance.
     */
    Inventory inventory;

    public PlayerHiderInventory(Main main) {
        this.instance = main;
        configHandlerPlayerHider = instance.getFilemanager().getPlayerHiderHandler();
        invName = configHandlerPlayerHider.getInvName();
        // Uses a brewing-stand layout rather than a chest, so every configured slot must fall
        // inside that smaller inventory.
        inventory = Bukkit.createInventory(null, InventoryType.BREWING, invName.replace("&", "§"));
        setInvItems();
    }

    /**
     * The keys used here must match those in onClick; if two keys share a slot, the later call
     * overwrites the earlier, so "hide" wins.
     */
    private void setInvItems() {
        inventory.setItem(configHandlerPlayerHider.getSlot("menu"), getItemStack("menu"));
        inventory.setItem(configHandlerPlayerHider.getSlot("team"), getItemStack("team"));
        inventory.setItem(configHandlerPlayerHider.getSlot("all"), getItemStack("all"));
        inventory.setItem(configHandlerPlayerHider.getSlot("vip"), getItemStack("vip"));
        inventory.setItem(configHandlerPlayerHider.getSlot("hide"), getItemStack("hide"));
    }

    private ItemStack getItemStack(String in) {
        ItemStack itemStack = new ItemStack(configHandlerPlayerHider.getMaterial(in));
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(configHandlerPlayerHider.getName(in).replace("&", "§"));
        // Only the name gets '&' translated; lore lines are passed exactly as the config returns
        // them.
        itemMeta.setLore(configHandlerPlayerHider.getLore(in));
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public void openInv(Player player) {
        player.openInventory(inventory);
    }

    @EventHandler
    private void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        if (event.getView().getTitle().equalsIgnoreCase(invName.replace("&", "§"))) {
            // Cancelling stops items from being taken out, whichever slot is clicked.
            event.setCancelled(true);
            if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta() != null) {
                // The menu closes before the option is applied, even for the "menu" item and for
                // items that match no option.
                player.closeInventory();
                // An option counts only if its name matches case-insensitively and its material
                // also matches; the "menu" item just returns, so it only closes the menu.
                if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerPlayerHider.getName("menu").replace("&", "§"))) {
                    if (event.getCurrentItem().getType() == configHandlerPlayerHider.getMaterial("menu")) return;
                } else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerPlayerHider.getName("team").replace("&", "§"))) {
                    if (event.getCurrentItem().getType() == configHandlerPlayerHider.getMaterial("team")) {
                        // Team mode shows players holding the team permission and hides all
                        // others, including the clicker when they lack it.
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            if (players.hasPermission(configHandlerPlayerHider.getPermission("team"))) {
                                player.showPlayer(players);
                            } else {
                                player.hidePlayer(players);
                            }
                        }
                        player.sendMessage(configHandlerPlayerHider.getMessage("team"));
                    }
                } else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerPlayerHider.getName("all").replace("&", "§"))) {
                    if (event.getCurrentItem().getType() == configHandlerPlayerHider.getMaterial("all")) {
                        // Everyone online becomes visible again, undoing any earlier team, VIP or
                        // hide choice.
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            player.showPlayer(players);
                        }
                        player.sendMessage(configHandlerPlayerHider.getMessage("all"));
                    }
                } else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerPlayerHider.getName("vip").replace("&", "§"))) {
                    if (event.getCurrentItem().getType() == configHandlerPlayerHider.getMaterial("vip")) {
                        // VIP mode works like team mode but checks the VIP permission instead.
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            if (players.hasPermission(configHandlerPlayerHider.getPermission("vip"))) {
                                player.showPlayer(players);
                            } else {
                                player.hidePlayer(players);
                            }
                        }
                        player.sendMessage(configHandlerPlayerHider.getMessage("vip"));
                    }
                } else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerPlayerHider.getName("hide").replace("&", "§"))) {
                    if (event.getCurrentItem().getType() == configHandlerPlayerHider.getMaterial("hide")) {
                        // The confirmation uses the message key "hideall", not the item key
                        // "hide", and messages are sent without colour translation.
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            player.hidePlayer(players);
                        }
                        player.sendMessage(configHandlerPlayerHider.getMessage("hideall"));
                    }
                }
            }
        }

    }

}
