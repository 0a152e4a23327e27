// Stand-in for the Bukkit ProjectileHitEvent (see README).
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {

    private final Projectile projectile;
    private final Block block;

    /**
     * Lacks Bukkit's hit entity; only a hit block.
     */
    public ProjectileHitEvent(Projectile projectile, Block block) {
        this.projectile = projectile;
        this.block = block;
    }

    public Projectile getEntity() {
        return projectile;
    }

    public Block getHitBlock() {
        return block;
    }
}
