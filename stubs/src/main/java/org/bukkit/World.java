// Stand-in for the Bukkit World (see README): blocks below y 64 are STONE, the rest AIR unless set; its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always (0.5, 64, 0.5) in this stub, while Bukkit returns the world's set spawn point.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        Material type = blocks.get(x + "," + y + "," + z);
        return type != null ? type : y < 64 ? Material.STONE : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return new Item(location, item);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        for (Entity entity : getEntities()) {
            if (entity instanceof Player) {
                ((Player) entity).show("particle " + particle + " x" + count + " at " + location);
            }
        }
    }

    void tickProjectiles() {
        for (Entity entity : getEntities()) {
            if (entity instanceof Snowball) {
                ((Snowball) entity).hit();
            }
        }
    }
}
