// Stand-in for the Bukkit EntityType (see README): the entities of the stand-in world.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, DROPPED_ITEM, SNOWBALL
}
