// Stand-in for the Bukkit Snowball (see README): launched along the shooter's view, it hits on the next tick
// the first non-air block within 64 blocks.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class Snowball extends Projectile {

    public Snowball(Location eye, ProjectileSource shooter) {
        super(EntityType.SNOWBALL, eye, shooter);
    }

    public void hit() {
        Location position = getLocation();
        Vector step = position.getDirection().multiply(0.1);
        for (int i = 0; i < 640; i++) {
            Block block = position.add(step.getX(), step.getY(), step.getZ()).getBlock();
            if (block.getType() != Material.AIR) {
                Bukkit.getServer().getPluginManager().callEvent(new ProjectileHitEvent(this, block));
                break;
            }
        }
        remove();
    }
}
