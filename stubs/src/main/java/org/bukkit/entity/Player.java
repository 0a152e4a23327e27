// Stand-in for the Bukkit Player (see README): a player of the stand-in server; what reaches him is printed
// as "[<name>] ...".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player extends HumanEntity implements CommandSender, ProjectileSource {

    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final Set<String> hidden = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean flying;
    private Vector velocity = new Vector(0, 0, 0);
    private double health = 20;
    private int foodLevel = 20;
    private int level;
    private float exp;
    private Inventory openInventory;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

    public Player(String name, boolean op, Location location) {
        super(location);
        this.name = name;
        this.op = op;
    }

    /** Prints what reaches this player. */
    public void show(String text) {
        Bukkit.getServer().print("[" + name + "] " + text);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    public void addPermission(String node) {
        permissions.add(node.toLowerCase());
    }

    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node.toLowerCase());
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " | subtitle: " + subtitle + " (" + fadeIn + "/" + stay + "/" + fadeOut + " ticks)");
    }

    /**
     * The location is ignored here, while Bukkit plays the sound at it.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public boolean teleport(Location location) {
        super.teleport(location);
        show("teleported to " + location);
        return true;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Plugin " + source.getName() + " tried to send on unregistered channel " + channel);
        }
        Bukkit.getServer().pluginMessage(this, channel, message);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        // Only CREATIVE allows flight here, while in Bukkit SPECTATOR does too.
        allowFlight = gameMode == GameMode.CREATIVE;
        flying = flying && allowFlight;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        flying = flying && allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = flying;
    }

    /** On the ground: standing at a whole height on a block that is not air. */
    public boolean isOnGround() {
        Location feet = getLocation();
        // Feet at y 63.5 on a bottom slab in block 63 count as off the ground here, though Bukkit
        // would report them as on it.
        return feet.getY() == Math.floor(feet.getY())
                && getWorld().getType(feet.getBlockX(), feet.getBlockY() - 1, feet.getBlockZ()) != Material.AIR;
    }

    public Vector getVelocity() {
        // The stored vector itself comes back, so changing it changes the player's velocity;
        // Bukkit returns a fresh vector.
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        show("velocity " + velocity);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // No range check, while Bukkit throws for health below 0 or above the maximum.
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        // With nothing open this wraps null, where Bukkit gives the player's own crafting view.
        return new InventoryView(openInventory);
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = inventory;
        show("opened inventory " + inventory.getTitle());
        return getOpenInventory();
    }

    public void closeInventory() {
        if (openInventory != null) {
            show("closed inventory " + openInventory.getTitle());
        }
        openInventory = null;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player.getName());
        }
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getName());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        // Always a Snowball at eye height 1.62, whatever class is asked for, while Bukkit spawns
        // the requested type.
        return (T) new Snowball(getLocation().add(0, 1.62, 0), this);
    }

    @Override
    public String toString() {
        return name;
    }
}
