// Stand-in for the Bukkit ProjectileSource (see README).
package org.bukkit.projectiles;

public interface ProjectileSource {
}
