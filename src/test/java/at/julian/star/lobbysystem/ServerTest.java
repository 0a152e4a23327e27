/*
 * Gives each test a server in a fresh working folder with the plug-in loaded from the class path.
 * start() first deletes the plugins folder and spigot.yml, then writes the requested config
 * overrides, then boots the server. restart() boots a new server over the same folder. run() and
 * ticks() drive the console and the scheduler, and each returns only the lines printed during that
 * call. start() must come before anything else that uses server, since the field stays null until
 * then.
 */
package at.julian.star.lobbysystem;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import standin.StandinServer;

/** Starts the stand-in server in the tests' working directory (target/server), StarLobbySystem enabled from the class path. */
abstract class ServerTest {

    static final String PREFIX = "§bLobby§9System §8>";
    /**
     * Relative to the working directory; every file that set() is given, except spigot.yml, is
     * written here.
     */
    static final File DATA = new File("plugins/StarLobbySystem");

    StandinServer server;
    Main plugin;

    /** A fresh server folder; each setting (file, key, value) changes a shipped config file (or spigot.yml) first. */
    void start(Object... settings) throws Exception {
        clean();
        // Settings come in triples of file, key and value, so start("config.yml", "a.b", true)
        // makes one set call. A count not divisible by three throws
        // ArrayIndexOutOfBoundsException, and a non-String file or key throws ClassCastException.
        for (int i = 0; i < settings.length; i += 3) {
            set((String) settings[i], (String) settings[i + 1], settings[i + 2]);
        }
        restart();
    }

    void clean() throws IOException {
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                // Reverse order visits children before their folders, since File.delete fails on a
                // folder that is not empty.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // spigot.yml lives in the working directory, outside plugins, so it has to be removed on
        // its own.
        Files.deleteIfExists(Path.of("spigot.yml"));
    }

    void set(String file, String key, Object value) throws IOException {
        File target = file.equals("spigot.yml") ? new File(file) : new File(DATA, file);
        var shipped = getClass().getClassLoader().getResourceAsStream(file);
        // Precedence is the file already written, then the copy shipped on the class path, then an
        // empty config, so several set calls on one file add up.
        YamlConfiguration yaml = target.exists() ? YamlConfiguration.loadConfiguration(target)
                : shipped != null ? YamlConfiguration.loadConfiguration(new InputStreamReader(shipped, StandardCharsets.UTF_8))
                : new YamlConfiguration();
        yaml.set(key, value);
        yaml.save(target);
    }

    /** Starts the server again on the same folder, as after a restart. */
    void restart() throws Exception {
        if (server != null) {
            // Disabling the old plug-ins first lets them save and release state before the new
            // instance reads the same folder.
            server.disablePlugins();
        }
        server = new StandinServer();
        plugin = (Main) server.enable(getClass().getClassLoader().getResource("plugin.yml"), getClass().getClassLoader());
    }

    /** Runs console lines (see the README) and returns what they printed. */
    List<String> run(String... lines) {
        // The output size is recorded before running the lines, so the result holds only what
        // these lines printed.
        int from = server.getOutput().size();
        for (String line : lines) {
            server.console(line);
        }
        return printedSince(from);
    }

    List<String> ticks(int ticks) {
        int from = server.getOutput().size();
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        return printedSince(from);
    }

    private List<String> printedSince(int from) {
        List<String> output = server.getOutput();
        // getOutput returns a copy, so this view is a snapshot that later prints do not change.
        return output.subList(from, output.size());
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    /**
     * Builds an expected chat line, e.g. says("Steve", "hi") gives "[Steve] §bLobby§9System §8>
     * hi".
     */
    String says(String player, String message) {
        return "[" + player + "] " + PREFIX + " " + message;
    }
}
