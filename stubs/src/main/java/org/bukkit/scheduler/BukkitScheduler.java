// Stand-in for the Bukkit BukkitScheduler (see README): tasks run on the stand-in server's ticks, "async" ones too.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    void cancelTask(int taskId);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
