// Stand-in for the Bukkit PlayerMoveEvent (see README): fired after the player stands at the new location.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Holds no from or to location, unlike Bukkit.
 */
public class PlayerMoveEvent extends PlayerEvent {

    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
