/*
 * Builds the lobby hotbar for a player from the settings in LobbyHotbarHandler, and guards those
 * items with event listeners. setInv creates five configured items, wipes the inventory, places
 * each item in its configured slot and resets the player's health, food and experience. The drop,
 * interact and inventory-click handlers know a hotbar item only by its display name, compared
 * without regard to case, so any item carrying one of those names counts as a hotbar item. Players
 * in BuildCommand.list are exempt from all three handlers. The held-slot handler plays the
 * configured switch sound.
 */
package at.julian.star.lobbysystem.hotbar;

import at.julian.star.lobbysystem.commands.BuildCommand;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.LobbyHotbarHandler;
import at.julian.star.lobbysystem.main.Main;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.spigotmc.SpigotConfig;

public class Hotbar implements Listener {

    Main instance;
    /**
     * Fetched once in the constructor and read by every method and handler afterwards.
     */
    LobbyHotbarHandler lobbyHotbar;

    public Hotbar(Main instance) {
        this.instance = instance;
        lobbyHotbar = instance.getFilemanager().getLobbyHotbarHandler();
    }

    /**
     * For SKELETON_SKULL the configured material is replaced by a legacy skull whose owner is the
     * player's name, so the item carries the player's own head. Any other material becomes a plain
     * item with the given name and lore.
     */
    private ItemStack getHead(Player p, Material type, List<String> lore, String name) {
        if(type == Material.SKELETON_SKULL) {
            // damage value 3 is the player head variant, skinned with the player's own head
            ItemStack head = new ItemStack(Material.LEGACY_SKULL_ITEM, 1, (short) 3);
            SkullMeta meta = (SkullMeta) head.getItemMeta();

            meta.setDisplayName(name);
            meta.setLore(lore);
            meta.setOwner(p.getName());
            head.setItemMeta(meta);
            return head;
        } else {
            ItemStack head = new ItemStack(type);
            ItemMeta meta = head.getItemMeta();

            meta.setDisplayName(name);
            meta.setLore(lore);
            head.setItemMeta(meta);
            return head;
        }
    }

    /**
     * Each call rebuilds all five items from the handler, so config values are read again every
     * time.
     */
    public void setInv(Player p) {
        ItemStack Friends = getHead(p, lobbyHotbar.getFriendsMaterial(), lobbyHotbar.getFriendsLore(), lobbyHotbar.getFriendsName());

        ItemStack Shop = new ItemStack(lobbyHotbar.getShopMaterial());
        ItemMeta ShopItemMeta = Shop.getItemMeta();
        ShopItemMeta.setDisplayName(lobbyHotbar.getShopName());
        ShopItemMeta.setLore(lobbyHotbar.getShopLore());
        Shop.setItemMeta(ShopItemMeta);

        ItemStack Compass = new ItemStack(lobbyHotbar.getCompassMaterial());
        ItemMeta CompassItemMeta = Compass.getItemMeta();
        CompassItemMeta.setDisplayName(lobbyHotbar.getCompassName());
        CompassItemMeta.setLore(lobbyHotbar.getCompassLore());
        Compass.setItemMeta(CompassItemMeta);

        ItemStack Lobbyswitcher = new ItemStack(lobbyHotbar.getLobbyswitcherMaterial());
        ItemMeta LobbyswitcherItemMeta = Lobbyswitcher.getItemMeta();
        LobbyswitcherItemMeta.setDisplayName(lobbyHotbar.getLobbyswitcherName());
        LobbyswitcherItemMeta.setLore(lobbyHotbar.getLobbyswitcherLore());
        Lobbyswitcher.setItemMeta(LobbyswitcherItemMeta);

        ItemStack Playerhider = new ItemStack(lobbyHotbar.getPlayerhiderMaterial());
        ItemMeta PlayerhiderItemMeta = Playerhider.getItemMeta();
        PlayerhiderItemMeta.setDisplayName(lobbyHotbar.getPlayerhiderName());
        PlayerhiderItemMeta.setLore(lobbyHotbar.getPlayerhiderLore());
        Playerhider.setItemMeta(PlayerhiderItemMeta);

        // Clearing first leaves the hotbar items as the only contents. The items are then set in a
        // fixed order, so if two slots are configured the same, the later item replaces the
        // earlier one. For example, Shop and Friends both in slot 4 leaves Friends there.
        p.getInventory().clear();
        p.getInventory().setItem(lobbyHotbar.getPlayerhiderSlot(), Playerhider);
        p.getInventory().setItem(lobbyHotbar.getLobbyswitcherSlot(), Lobbyswitcher);
        p.getInventory().setItem(lobbyHotbar.getCompassSlot(), Compass);
        p.getInventory().setItem(lobbyHotbar.getShopSlot(), Shop);
        p.getInventory().setItem(lobbyHotbar.getFriendsSlot(), Friends);

        // Full health and food are restored, and level and experience bar are zeroed, each time
        // the hotbar is applied.
        p.setHealth(20.0);
        p.setFoodLevel(20);
        p.setLevel(0);
        p.setExp(0);
    }

    @EventHandler
    private void DropItemEvent(PlayerDropItemEvent e) {
        Player player = e.getPlayer();
        Item item = e.getItemDrop();
        String name = item.getItemStack().getItemMeta().getDisplayName();

        // Builders may drop hotbar items; for everyone else a drop whose name matches any of the
        // five configured names is cancelled.
        if (!BuildCommand.list.contains(player)) {
            if (name.equalsIgnoreCase(lobbyHotbar.getPlayerhiderName()) || name.equalsIgnoreCase(lobbyHotbar.getLobbyswitcherName()) || name.equalsIgnoreCase(lobbyHotbar.getCompassName()) || name.equalsIgnoreCase(lobbyHotbar.getShopName()) || name.equalsIgnoreCase(lobbyHotbar.getFriendsName())) {
                e.setCancelled(true);
            }
        }

    }

    @EventHandler
    private void InteractEvent(PlayerInteractEvent e) {
        // Interacting with an empty hand gives a null item, and an item may have no meta. Either
        // way the NullPointerException is swallowed and the event continues unchanged.
        try {
            Player player = e.getPlayer();
            ItemStack item = e.getItem();
            String name = item.getItemMeta().getDisplayName();

            // Only right clicks open menus; left clicks fall through untouched.
            if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                if (!BuildCommand.list.contains(player)) {
                    if (name.equalsIgnoreCase(lobbyHotbar.getPlayerhiderName())) {
                        // Each matching branch cancels first, so the held item's normal use, such
                        // as placing a block, does not happen alongside the menu.
                        e.setCancelled(true);
                        instance.getRegisterListener().getPlayerHiderInventory().openInv(player);
                    } else if (name.equalsIgnoreCase(lobbyHotbar.getLobbyswitcherName())) {
                        e.setCancelled(true);
                        // SpigotConfig.bungee reflects the bungeecord setting in spigot.yml.
                        // Without it, the player gets a hint to enable it instead of the lobby
                        // switcher menu.
                        if(SpigotConfig.bungee) {
                            instance.getRegisterListener().getLobbySwitcherInventory().openInv(player);
                        } else {
                            player.sendMessage(ConfigHandler.getPrefix() + " §cBungeecord is not enabled §7| §aEnable it in your §bspigot.yml");
                        }
                    } else if (name.equalsIgnoreCase(lobbyHotbar.getCompassName())) {
                        e.setCancelled(true);
                        instance.getRegisterListener().getCompassInventory().openInv(player);
                    } else if (name.equalsIgnoreCase(lobbyHotbar.getShopName())) {
                        e.setCancelled(true);
                        instance.getRegisterListener().getShopInventory().openInv(player);
                    } else if (name.equalsIgnoreCase(lobbyHotbar.getFriendsName())) {
                        e.setCancelled(true);
                        // The friends item opens no inventory; it makes the player run whatever
                        // command the handler returns for the key "Friends".
                        player.performCommand(lobbyHotbar.getCommand("Friends"));
                    }
                }
            }
        } catch (NullPointerException ignored) {}

    }

    @EventHandler
    private void InventoryClickEvent(InventoryClickEvent e) {
        HumanEntity ent = e.getWhoClicked();

        // Clicks by non-player entities are skipped before the cast below.
        if (ent instanceof Player) {

            try {
                Player player = (Player) e.getWhoClicked();
                // getCurrentItem can be null, for example on a click outside the window. The
                // resulting NullPointerException is caught below and the click is left alone.
                ItemStack item = e.getCurrentItem();
                String name = item.getItemMeta().getDisplayName();

                if (!BuildCommand.list.contains(player)) {
                    // Cancels moving a hotbar item in any open inventory, not only the player's
                    // own.
                    if (name.equalsIgnoreCase(lobbyHotbar.getPlayerhiderName()) || name.equalsIgnoreCase(lobbyHotbar.getLobbyswitcherName()) || name.equalsIgnoreCase(lobbyHotbar.getCompassName()) || name.equalsIgnoreCase(lobbyHotbar.getShopName()) || name.equalsIgnoreCase(lobbyHotbar.getFriendsName())) {
                        e.setCancelled(true);
                    }
                }

            } catch (NullPointerException ignored) {}
        }
    }

    /**
     * Plays the configured sound only when sounds are enabled and the player is not in creative.
     * With sound-only-at-items set, switching to an empty slot stays silent, because getItem
     * returns null for it.
     */
    @EventHandler
    private void SwitchEvent(PlayerItemHeldEvent e) {
        if (lobbyHotbar.getSoundenabled()) {

            Player pn = e.getPlayer();
            if (pn.getGameMode() != GameMode.CREATIVE) {
                if (lobbyHotbar.getSoundOnlyAtItems()) {
                    Integer slot = e.getNewSlot();
                    if (pn.getInventory().getItem(slot) != null) {
                        pn.playSound(pn.getLocation(), lobbyHotbar.getSound(), lobbyHotbar.getValue(), lobbyHotbar.getPitch());
                    }
                } else {
                    pn.playSound(pn.getLocation(), lobbyHotbar.getSound(), lobbyHotbar.getValue(), lobbyHotbar.getPitch());
                }
            }
        }
    }
}
