// Stand-in for the Bukkit Scoreboard (see README): objectives and teams; the sidebar as the client shows it.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Team> teams = new HashMap<>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    /**
     * The criteria argument is ignored here, whereas Bukkit keeps it on the objective, readable
     * through getCriteria.
     */
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective();
        objectives.put(name, objective);
        return objective;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team();
        teams.put(name, team);
        return team;
    }

    /** The sidebar's title, then its lines from the highest score down; a line's team adds its suffix. */
    public List<String> getSidebar() {
        List<String> lines = new ArrayList<>();
        for (Objective objective : objectives.values()) {
            if (objective.slot != DisplaySlot.SIDEBAR) {
                continue;
            }
            lines.add(objective.displayName);
            List<Map.Entry<String, Integer>> scores = new ArrayList<>(objective.scores.entrySet());
            // Every score becomes a line, while the Minecraft client shows at most 15 sidebar
            // entries.
            scores.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> score : scores) {
                String line = score.getKey();
                for (Team team : teams.values()) {
                    if (team.entries.contains(line)) {
                        line = line + team.suffix;
                    }
                }
                lines.add(line);
            }
        }
        return lines;
    }
}
