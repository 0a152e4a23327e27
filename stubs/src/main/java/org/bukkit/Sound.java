// Stand-in for the Bukkit Sound (see README): the sounds that the config files name.
package org.bukkit;

public enum Sound {
    ENTITY_BAT_TAKEOFF, ENTITY_ENDER_DRAGON_FLAP, BLOCK_NOTE_BLOCK_HAT
}
