// Stand-in for the Bukkit DisplaySlot (see README).
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
