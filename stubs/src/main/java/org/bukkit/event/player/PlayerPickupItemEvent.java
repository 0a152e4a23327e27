// Stand-in for the Bukkit PlayerPickupItemEvent (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Holds no item, unlike Bukkit.
 */
public class PlayerPickupItemEvent extends PlayerEvent {

    public PlayerPickupItemEvent(Player player) {
        super(player);
    }
}
