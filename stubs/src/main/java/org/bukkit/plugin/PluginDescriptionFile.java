// Stand-in for the Bukkit PluginDescriptionFile (see README): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {

    private final YamlConfiguration yaml;

    /**
     * Accepts any YAML, so name, main or version may come back null, unlike Bukkit, which throws
     * InvalidDescriptionException when one of these is missing.
     */
    public PluginDescriptionFile(java.io.InputStream stream) {
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            yaml = YamlConfiguration.loadConfiguration(reader);
        } catch (java.io.IOException error) {
            throw new IllegalArgumentException("plugin.yml can't be read", error);
        }
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    public String getVersion() {
        return yaml.getString("version");
    }

    public String getAPIVersion() {
        return yaml.getString("api-version");
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (yaml.getString("author") != null) {
            authors.add(yaml.getString("author"));
        }
        if (yaml.getList("authors") != null) {
            for (Object author : yaml.getList("authors")) {
                authors.add(String.valueOf(author));
            }
        }
        return authors;
    }

    public Set<String> getCommands() {
        Object commands = yaml.get("commands");
        return commands instanceof Map ? ((Map<String, ?>) commands).keySet() : new java.util.HashSet<String>();
    }
}
