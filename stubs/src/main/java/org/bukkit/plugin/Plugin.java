// Stand-in for the Bukkit Plugin (see README).
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

    PluginDescriptionFile getDescription();

    Logger getLogger();

    String getName();
}
