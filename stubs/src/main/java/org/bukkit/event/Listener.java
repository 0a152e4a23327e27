// Stand-in for the Bukkit Listener (see README).
package org.bukkit.event;

public interface Listener {
}
