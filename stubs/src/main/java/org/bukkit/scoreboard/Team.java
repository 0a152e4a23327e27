// Stand-in for the Bukkit Team (see README).
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

    String suffix = "";
    final Set<String> entries = new HashSet<>();

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }
}
