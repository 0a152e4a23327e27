// Stand-in for the Bukkit Entity (see README): an entity of the stand-in world with a location and metadata.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;

public class Entity {

    private final EntityType type;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        location.getWorld().addEntity(this);
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    /** Moves the entity without a teleport (a walk). */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        if (location == null) {
            throw new IllegalArgumentException("location");
        }
        setLocation(location);
        return true;
    }

    public void remove() {
        getWorld().removeEntity(this);
    }

    /**
     * Replaces every value under the key, whereas Bukkit keeps one value per owning plugin.
     */
    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = new ArrayList<>();
        values.add(value);
        metadata.put(key, values);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.containsKey(key) ? metadata.get(key) : new ArrayList<MetadataValue>();
    }
}
