// Stand-in for the Bukkit Particle (see README): the particles that the config files name.
package org.bukkit;

public enum Particle {
    FLAME
}
