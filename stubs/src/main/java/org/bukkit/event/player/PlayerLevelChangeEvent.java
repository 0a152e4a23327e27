// Stand-in for the Bukkit PlayerLevelChangeEvent (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Holds no old or new level, unlike Bukkit.
 */
public class PlayerLevelChangeEvent extends PlayerEvent {

    public PlayerLevelChangeEvent(Player player) {
        super(player);
    }
}
