// Stand-in for the Bukkit BukkitTask (see README).
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();
}
