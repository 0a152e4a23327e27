// The stand-in server (see README): it plays the Spigot 1.16 host for the plug-ins in plugins/, the BungeeCord proxy
// on the "BungeeCord" channel, and reads the console verbs from standard input, one line each.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.SpigotConfig;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import de.dytanic.cloudnet.driver.CloudNetDriver;
import de.dytanic.cloudnet.ext.bridge.BridgePlayerManager;

public class StandinServer extends Server {

    /** The players the stand-in proxy has sent to each server. */
    private final Map<String, Integer> proxyCounts = new HashMap<>();

    public StandinServer() {
        Bukkit.setServer(this);
        SpigotConfig.bungee = YamlConfiguration.loadConfiguration(new File("spigot.yml")).getBoolean("settings.bungeecord");
    }

    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars != null ? jars : new File[0]) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandinServer.class.getClassLoader());
            // Each jar is enabled right after loading, in file-listing order; Bukkit loads every
            // plug-in first, orders them by depend and softdepend, then enables them.
            server.enable(loader.findResource("plugin.yml"), loader);
        }
        Thread ticker = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException stop) {
                    return;
                }
                synchronized (server) {
                    server.tick();
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            try {
                if (line.trim().startsWith("wait ")) {
                    long until = server.getCurrentTick() + Long.parseLong(line.trim().substring(5));
                    while (server.getCurrentTick() < until) {
                        Thread.sleep(10);
                    }
                } else if (!line.trim().isEmpty()) {
                    synchronized (server) {
                        boolean emptyLastWord = line.trim().matches("\\S+ tab .*") && line.endsWith(" ");
                        server.console(emptyLastWord ? line.trim() + " " : line.trim());
                    }
                }
            } catch (RuntimeException error) {
                server.print("[console] Can't run '" + line + "': " + error);
            }
        }
        synchronized (server) {
            server.disablePlugins();
        }
        System.exit(0);
    }

    /** Loads the plug-in that the plugin.yml describes from the class loader and enables it. */
    public JavaPlugin enable(URL pluginYml, ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = pluginYml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, loader);
        getPluginManager().addPlugin(plugin);
        for (String name : description.getCommands()) {
            commands.put(name.toLowerCase(), new PluginCommand(plugin));
        }
        print("[console] Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable error) {
            error.printStackTrace();
            print("[console] Error occurred while enabling " + description.getName() + ": " + error);
        }
        return plugin;
    }

    public void disablePlugins() {
        // Disables in registration order, whereas Bukkit disables plug-ins in reverse load order.
        for (Plugin plugin : getPluginManager().getPlugins()) {
            print("[console] Disabling " + plugin.getName());
            ((JavaPlugin) plugin).setEnabled(false);
        }
    }

    /** Runs one console line (see README). */
    public void console(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join":
                join(words[1], words.length > 2 && words[2].equals("op"));
                return;
            case "perm":
                getPlayer(words[1]).addPermission(words[2]);
                return;
            case "state":
                state(getPlayer(words[1]));
                return;
            case "block":
                print("[block] " + words[1] + " " + words[2] + " " + words[3] + ": "
                        + world.getType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                return;
            case "cloud":
                CloudNetDriver.getInstance().getCloudServiceProvider().register(words[1], words.length > 2 ? words[2] : "LOBBY");
                return;
            default:
        }
        Player player = getPlayer(words[0]);
        if (player == null || words.length < 2) {
            print("[console] Unknown player or verb: " + line);
            return;
        }
        String rest = line.substring(words[0].length() + 1);
        String text = rest.indexOf(' ') < 0 ? "" : rest.substring(rest.indexOf(' ') + 1);
        switch (words[1]) {
            case "tab":
                tab(player, text);
                break;
            case "chat":
                chat(player, text);
                break;
            case "use":
                use(player, Integer.parseInt(words[2]));
                break;
            case "click":
                click(player, Integer.parseInt(words[2]));
                break;
            case "drop":
                drop(player, Integer.parseInt(words[2]));
                break;
            case "move":
                Location at = player.getLocation();
                move(player, new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        words.length > 6 ? Float.parseFloat(words[5]) : at.getYaw(), words.length > 6 ? Float.parseFloat(words[6]) : at.getPitch()));
                break;
            case "fly":
                fly(player);
                break;
            case "place":
            case "break":
                Block block = world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                if (words[1].equals("place")) {
                    place(player, block, Material.valueOf(words[5]));
                } else {
                    breakBlock(player, block);
                }
                break;
            case "damage":
                damage(player, DamageCause.valueOf(words[2]));
                break;
            case "quit":
                quit(player);
                break;
            default:
                if (!rest.startsWith("/")) {
                    print("[console] Unknown verb: " + line);
                    return;
                }
                player.performCommand(rest.substring(1));
        }
    }

    public Player join(String name, boolean op) {
        Player player = new Player(name, op, world.getSpawnLocation());
        players.add(player);
        BridgePlayerManager.getInstance().connect(player.getUniqueId(), name);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        getPluginManager().callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcast(event.getJoinMessage());
        }
        return player;
    }

    public void quit(Player player) {
        // No PlayerQuitEvent is called, unlike Spigot, so plug-ins can't change or hide this
        // message.
        players.remove(player);
        player.remove();
        broadcast("\u00a7e" + player.getName() + " left the game");
    }

    private void broadcast(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        getConsoleSender().sendMessage(message);
    }

    public void chat(Player player, String message) {
        // Called on the console thread while holding the server lock; Spigot calls
        // AsyncPlayerChatEvent for player chat off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // Every online player gets the line, whereas Spigot sends it only to the event's
            // recipients.
            broadcast(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
        }
    }

    /** The completions of a command line without its "/"; its last word is the one being completed. */
    public List<String> tab(Player player, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        // A null answer from the completer is shown as null; Spigot falls back to online player
        // names.
        List<String> completions = command == null || command.getTabCompleter() == null ? Collections.<String>emptyList()
                : command.getTabCompleter().onTabComplete(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        player.show("tab completions: " + completions);
        return completions;
    }

    /** Holds the hotbar slot and right-clicks. */
    public void use(Player player, int slot) {
        PlayerInventory inventory = player.getInventory();
        if (inventory.getHeldItemSlot() != slot) {
            PlayerItemHeldEvent held = new PlayerItemHeldEvent(player, slot);
            getPluginManager().callEvent(held);
            if (!held.isCancelled()) {
                inventory.setHeldItemSlot(slot);
            }
        }
        // Fires even with an empty hand; a real client sends no right-click in air with nothing
        // held.
        getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, inventory.getItem(inventory.getHeldItemSlot())));
    }

    /**
     * Clicks a slot of the open inventory, or of the player's own one; slots past the open inventory's end are the player's
     * own, and an empty slot holds AIR, as on a real server. Unless cancelled, the item is taken away.
     */
    public void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        Inventory inventory = view.getTopInventory() != null ? view.getTopInventory() : player.getInventory();
        if (slot >= inventory.getSize()) {
            slot -= inventory.getSize();
            inventory = player.getInventory();
        }
        ItemStack item = inventory.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(view, player, item != null ? item : new ItemStack(Material.AIR));
        getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // The item just vanishes from the slot; on a real server a plain click puts it on the
            // cursor.
            inventory.setItem(slot, null);
        }
    }

    public void drop(Player player, int slot) {
        PlayerInventory inventory = player.getInventory();
        if (inventory.getItem(slot) == null) {
            return;
        }
        Item item = new Item(player.getLocation(), inventory.getItem(slot));
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
        getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            item.remove();
        } else {
            // The whole stack leaves the slot; a real single drop key press drops one item.
            inventory.setItem(slot, null);
        }
    }

    /** Walks to the location: the player stands there when the event is called, and goes back if it is cancelled. */
    public void move(Player player, Location to) {
        Location from = player.getLocation();
        player.setLocation(to);
        // Bukkit's event carries from and to, which handlers read and may change; this one has
        // neither, so handlers read the player's location.
        PlayerMoveEvent event = new PlayerMoveEvent(player);
        getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            player.setLocation(from);
        }
    }

    /** Double-taps jump; the client only can while flight is allowed. */
    public void fly(Player player) {
        if (!player.getAllowFlight()) {
            return;
        }
        PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(player, !player.isFlying());
        getPluginManager().callEvent(event);
        if (!event.isCancelled() && player.getAllowFlight()) {
            player.setFlying(event.isFlying());
        }
    }

    public void place(Player player, Block block, Material type) {
        Material before = block.getType();
        // The held item is not used up, unlike a real placement.
        block.setType(type);
        BlockPlaceEvent event = new BlockPlaceEvent(player);
        getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setType(before);
        }
    }

    public void breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(player);
        getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // No drops or experience, unlike a real break.
            block.setType(Material.AIR);
        }
    }

    public void damage(Player player, DamageCause cause) {
        // Every cause costs exactly 1 health, and reaching 0 calls no death event; on a real
        // server fall damage grows with distance.
        EntityDamageEvent event = new EntityDamageEvent(player, cause, 1);
        getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
        }
    }

    public void state(Player player) {
        print("[state] " + player + ": op " + player.isOp() + ", " + player.getGameMode() + ", at " + player.getLocation()
                + ", on ground " + player.isOnGround() + ", allow flight " + player.getAllowFlight() + ", flying " + player.isFlying()
                + ", velocity " + player.getVelocity() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
                + ", level " + player.getLevel() + ", exp " + player.getExp());
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("[state] " + player + " slot " + slot + (slot == inventory.getHeldItemSlot() ? " (held)" : "") + ": " + inventory.getItem(slot));
            }
        }
        print("[state] " + player + " helmet: " + inventory.getHelmet() + ", boots: " + inventory.getBoots());
        Inventory open = player.getOpenInventory().getTopInventory();
        if (open != null) {
            print("[state] " + player + " open inventory: " + open.getTitle());
            for (int slot = 0; slot < open.getSize(); slot++) {
                if (open.getItem(slot) != null) {
                    print("[state] " + player + " open slot " + slot + ": " + open.getItem(slot));
                }
            }
        }
        print("[state] " + player + " sidebar: " + player.getScoreboard().getSidebar());
        List<String> hidden = new ArrayList<>();
        for (Player other : players) {
            if (!player.canSee(other)) {
                hidden.add(other.getName());
            }
        }
        print("[state] " + player + " hides: " + hidden);
    }

    /** The stand-in BungeeCord proxy answers "Connect" and "PlayerCount"; other channels reach the client. */
    @Override
    public void pluginMessage(Player player, String channel, byte[] message) {
        if (!channel.equals("BungeeCord")) {
            super.pluginMessage(player, channel, message);
            return;
        }
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();
        String target = in.readUTF();
        if (subchannel.equals("Connect")) {
            // Counts Connect requests and never lowers them, so PlayerCount answers with players
            // ever sent there, not BungeeCord's live count.
            proxyCounts.merge(target, 1, Integer::sum);
            print("[" + player.getName() + "] the proxy connects the player to " + target);
            quit(player);
        } else if (subchannel.equals("PlayerCount")) {
            ByteArrayDataOutput out = ByteStreams.newDataOutput();
            out.writeUTF("PlayerCount");
            out.writeUTF(target);
            out.writeInt(proxyCounts.getOrDefault(target, 0));
            print("[" + player.getName() + "] the proxy answers PlayerCount " + target + ": " + proxyCounts.getOrDefault(target, 0));
            getMessenger().dispatchIncomingMessage(player, "BungeeCord", out.toByteArray());
        } else {
            print("[" + player.getName() + "] the proxy ignores " + subchannel);
        }
    }
}
