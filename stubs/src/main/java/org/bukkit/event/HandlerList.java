// Stand-in for the Bukkit HandlerList (see README): only unregisterAll, handed on to the stand-in PluginManager.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {

    public static void unregisterAll(Plugin plugin) {
        Bukkit.getServer().getPluginManager().unregisterEvents(plugin);
    }
}
