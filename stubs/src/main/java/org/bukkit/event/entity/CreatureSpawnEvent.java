// Stand-in for the Bukkit CreatureSpawnEvent (see README).
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {

    public enum SpawnReason {
        /**
         * Only two reasons, where Bukkit's SpawnReason has many more.
         */
        NATURAL, CUSTOM
    }

    private final SpawnReason reason;

    public CreatureSpawnEvent(SpawnReason reason) {
        this.reason = reason;
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }
}
