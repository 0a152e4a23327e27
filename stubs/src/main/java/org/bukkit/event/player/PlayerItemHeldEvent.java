// Stand-in for the Bukkit PlayerItemHeldEvent (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {

    private final int current;

    /**
     * No previous slot, unlike Bukkit.
     */
    public PlayerItemHeldEvent(Player player, int current) {
        super(player);
        this.current = current;
    }

    public int getNewSlot() {
        return current;
    }
}
