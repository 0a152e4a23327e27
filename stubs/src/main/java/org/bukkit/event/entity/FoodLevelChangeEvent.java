// Stand-in for the Bukkit FoodLevelChangeEvent (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {

    private final HumanEntity entity;

    /**
     * Carries no food level, unlike Bukkit's.
     */
    public FoodLevelChangeEvent(HumanEntity entity) {
        this.entity = entity;
    }

    public HumanEntity getEntity() {
        return entity;
    }
}
