// Stand-in for the Bukkit Objective (see README).
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {

    String displayName = "";
    DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    /**
     * Accepts null, which Bukkit rejects.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }
}
