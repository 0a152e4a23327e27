// Stand-in for the Bukkit GameMode (see README).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
