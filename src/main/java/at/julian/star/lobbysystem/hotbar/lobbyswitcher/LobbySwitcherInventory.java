/*
 * Builds and handles a chest menu that lists lobby servers so a player can switch between them.
 * openInv sizes the inventory from the configured row count and then takes one of two paths.
 * Without CloudNet, it reads the server and port lists from the lobby-switcher config and asks
 * BungeecordAPI for online state and player counts. With CloudNet, it asks CloudNetAPI for the
 * running services of the lobby group. The click listener recognises the menu by its
 * colour-translated title, maps a clicked item back to a server by rebuilding the same display
 * name, and sends the player there through BungeecordAPI.
 */
package at.julian.star.lobbysystem.hotbar.lobbyswitcher;

import at.julian.star.lobbysystem.apis.BungeecordAPI;
import at.julian.star.lobbysystem.apis.CloudNetAPI;
import at.julian.star.lobbysystem.files.CloudNetHandler;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.LobbySwitcherHandler;
import at.julian.star.lobbysystem.main.Main;

import de.dytanic.cloudnet.driver.CloudNetDriver;
import de.dytanic.cloudnet.ext.bridge.player.ICloudPlayer;
import de.dytanic.cloudnet.ext.bridge.player.IPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LobbySwitcherInventory implements Listener {

    Main instance;
    ConfigHandler configHandler;
    LobbySwitcherHandler configHandlerLobbySwitcher;
    CloudNetHandler cloudNetHandler;
    /**
     * Title and row count are copied once at construction; invSize counts rows, not slots, and
     * later config changes are not seen by this instance.
     */
    String invName;
    Integer invSize;

    public LobbySwitcherInventory(Main main) {
        this.instance = main;
        configHandlerLobbySwitcher = instance.filemanager.getLobbySwitcherHandler();
        configHandler = instance.filemanager.getConfigHandler();
        cloudNetHandler = instance.filemanager.getCloudNetHandler();
        invSize = configHandlerLobbySwitcher.getSize();
        // Caps the row count at 6, because openInv multiplies it by 9 and a chest holds at most 54
        // slots; for example, a configured 8 becomes 6 while 3 stays 3.
        invSize = invSize <= 6 ? configHandlerLobbySwitcher.getSize() : 6;
        invName = configHandlerLobbySwitcher.getName();
    }

    public void openInv(Player player) {
        // The inventory has no holder, so the click handler can only recognise it by this
        // colour-translated title, which it rebuilds the same way.
        Inventory inventory = Bukkit.createInventory(null, 9 * invSize, invName.replace("&", "§"));
        // Filler items get an empty display name, and the click handler skips empty names, so
        // clicking filler does nothing.
        if (configHandlerLobbySwitcher.getGamesFillEnabled()) {
            ItemStack itemStack = new ItemStack(configHandlerLobbySwitcher.getGamesFillMaterial());
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setDisplayName("");
            itemStack.setItemMeta(itemMeta);
            for (int i = 0; i < inventory.getSize(); i++) {
                inventory.setItem(i, itemStack);
            }
        }
        if (!cloudNetHandler.getCloudEnabled()) {
            // Server i is placed in slot i, so the config order is the menu order; the server and
            // port lists are read by the same index and must line up.
            for (int i = 0; i < configHandlerLobbySwitcher.getServer().size(); i++) {
                ItemStack itemStack = new ItemStack(configHandlerLobbySwitcher.getMaterial());
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setDisplayName(configHandlerLobbySwitcher.getServerName().replace("&", "§").replace("{SERVERNAME}", configHandlerLobbySwitcher.getServer().get(i)));
                itemMeta.setLore(replaceText(i));
                itemStack.setItemMeta(itemMeta);
                // BungeecordAPI.map holds counts from earlier replies, and the menu is only drawn
                // once it has entries.
                if (BungeecordAPI.map.size() != 0 && BungeecordAPI.map != null) {
                    // Stack size shows an online server's player count, while an offline server
                    // shows a single item.
                    if (BungeecordAPI.getServerIfOnlineBoolean(configHandlerLobbySwitcher.getServer().get(i), Integer.parseInt(configHandlerLobbySwitcher.getPort().get(i)))) {
                        itemStack.setAmount(BungeecordAPI.getCount(configHandlerLobbySwitcher.getServer().get(i)));
                    } else {
                        itemStack.setAmount(1);
                    }
                    inventory.setItem(i, itemStack);
                } else {
                    // No player counts known yet: request them and don't open the inventory this time
                    for (int j = 0; j < configHandlerLobbySwitcher.getServer().size(); j++) {
                        BungeecordAPI.sendCountMessageToBungee(player, configHandlerLobbySwitcher.getServer().get(j));
                    }
                    // The player sees nothing on this call; only a later call that finds the map
                    // filled opens the menu.
                    return;
                }
            }
        } else {
            CloudNetAPI cloudNetAPI = instance.getCloudNetAPI();
            String name = cloudNetHandler.getLobbyGroup();
            IPlayerManager playerManager = CloudNetDriver.getInstance().getServicesRegistry().getFirstService(IPlayerManager.class);
            // The player's CloudNet record tells which service they are on, so that lobby can be
            // marked below.
            ICloudPlayer cloudPlayer = playerManager.getOnlinePlayer(player.getUniqueId());
            // Each index below the group count given by CloudNetAPI is passed back to it to fetch
            // that service's name and player count.
            for (int i = 0; i < cloudNetAPI.getOnlineServers(name); i++) {
                ItemStack itemStack = new ItemStack(configHandlerLobbySwitcher.getMaterial());
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setDisplayName(configHandlerLobbySwitcher.getServerName().replace("&", "§").replace("{SERVERNAME}", cloudNetAPI.getServerName(name, i)));
                itemMeta.setLore(replaceTextCloud(name, i));
                if (cloudPlayer.getConnectedService().getServerName().contains(cloudNetAPI.getServerName(name, i))) {
                    // The enchantment makes the item glow, marking the lobby the player is
                    // currently connected to.
                    itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
                }
                itemStack.setItemMeta(itemMeta);
                // An empty service still shows one item, because a count below 1 is raised to 1;
                // for example, 0 players gives amount 1 and 7 players gives 7.
                itemStack.setAmount(cloudNetAPI.getOnlinePlayers(name, i) < 1 ? 1 : cloudNetAPI.getOnlinePlayers(name, i));
                // The number after "<group>-" decides the slot
                Integer slot = Integer.parseInt(cloudNetAPI.getServerName(name, i).replace(name + "-", ""));
                // Service numbers start at 1 and slots at 0; for example, "Lobby-3" with group
                // "Lobby" parses to 3 and lands in slot 2.
                inventory.setItem(slot - 1, itemStack);
            }
        }
        player.openInventory(inventory);
    }

    /**
     * Builds the lore for the configured server at index, replacing {STATUS} with the string form
     * of getServerIfOnline and translating '&' colour codes, keeping the line order of the config.
     */
    private List<String> replaceText(Integer index) {
        List<String> list = configHandlerLobbySwitcher.getLore();
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i).replace("{STATUS}", BungeecordAPI.getServerIfOnline(configHandlerLobbySwitcher.getServer().get(index), Integer.parseInt(configHandlerLobbySwitcher.getPort().get(index))) + "").replace("&", "§"));
        }
        return result;
    }

    /**
     * The status text is fixed, since only services CloudNet reports as online are listed; the
     * arguments do not change the result.
     */
    private List<String> replaceTextCloud(String in, Integer index) {
        List<String> list = configHandlerLobbySwitcher.getLore();
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i).replace("{STATUS}", "§a§lONLINE").replace("&", "§"));
        }
        return result;
    }

    @EventHandler
    private void InventoryClickEvent(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        if (event.getView().getTitle().equalsIgnoreCase(invName.replace("&", "§"))) {
            // Every click inside the menu is cancelled so no item can be taken out, including
            // clicks that match no server.
            event.setCancelled(true);
            if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta() != null) {
                if (!event.getCurrentItem().getItemMeta().getDisplayName().equals("")) {
                    if (!cloudNetHandler.getCloudEnabled()) {
                        // The display name is compared against each server's rendered name; a
                        // match sends the player only if the server is online, otherwise it shows
                        // the offline message.
                        for (int i = 0; i < configHandlerLobbySwitcher.getServer().size(); i++) {
                            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(configHandlerLobbySwitcher.getServerName().replace("&", "§").replace("{SERVERNAME}", configHandlerLobbySwitcher.getServer().get(i)))) {
                                if (BungeecordAPI.getServerIfOnlineBoolean(configHandlerLobbySwitcher.getServer().get(i), Integer.parseInt(configHandlerLobbySwitcher.getPort().get(i)))) {
                                    player.sendMessage(configHandlerLobbySwitcher.getSendMessage().replace("&", "§").replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{SERVER}", configHandlerLobbySwitcher.getServer().get(i)));
                                    BungeecordAPI.sendPlayerToServer(player, configHandlerLobbySwitcher.getServer().get(i));
                                } else {
                                    player.sendMessage(configHandlerLobbySwitcher.getOfflineMessage().replace("&", "§").replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{SERVER}", configHandlerLobbySwitcher.getServer().get(i)));
                                }
                            }
                        }
                    } else {
                        // For example, the template "&a{SERVERNAME}" with service "Lobby-2" gives
                        // "§aLobby-2", which splits into "§aLobby" and "2"; rebuilding with group
                        // "Lobby" yields the same name, so the player is sent to "Lobby-2".
                        String[] parts = event.getCurrentItem().getItemMeta().getDisplayName().split("-");
                        // Only the services' items: their name is the server name of "<group>-<number>"
                        if (parts.length > 1 && event.getCurrentItem().getItemMeta().getDisplayName().equals(configHandlerLobbySwitcher.getServerName().replace("&", "§").replace("{SERVERNAME}", cloudNetHandler.getLobbyGroup() + "-" + parts[1]))) {
                            BungeecordAPI.sendPlayerToServer(player, cloudNetHandler.getLobbyGroup() + "-" + parts[1]);
                        }
                    }
                }
            }
        }
    }

}
