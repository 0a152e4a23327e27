// Stand-in for the Bukkit HumanEntity (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends Entity {

    public HumanEntity(Location location) {
        super(EntityType.PLAYER, location);
    }
}
