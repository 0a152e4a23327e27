// Stand-in for the Bukkit YamlConfiguration (see README): loads and saves YAML files with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException | RuntimeException error) {
                Bukkit.getServer().print("[console] Cannot load " + file + ": " + error);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML throws out of this method here, while Bukkit logs the error and returns
        // an empty configuration.
        config.load(reader);
        return config;
    }

    private void load(Reader reader) {
        Object data = new Yaml().load(reader);
        root = data instanceof Map ? section((Map<?, ?>) data) : new LinkedHashMap<String, Object>();
    }

    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            section.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
        }
        return section;
    }

    public void save(File file) throws IOException {
        if (options().copyDefaults) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                if (!isSet(entry.getKey())) {
                    set(entry.getKey(), entry.getValue());
                }
            }
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            if (options().header != null) {
                writer.write("# " + options().header.replace("\n", "\n# ") + "\n");
            }
            writer.write(root.isEmpty() ? "" : new Yaml(dumper).dump(root));
        }
    }
}
