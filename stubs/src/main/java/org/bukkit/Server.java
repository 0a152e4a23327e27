// Stand-in for the Bukkit Server (see README): the host's state (world, players, plug-ins, commands, scheduler,
// plug-in channels) and the one place where everything that reaches a player or the console is printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

    protected final World world = new World("world");
    protected final List<Player> players = new ArrayList<>();
    protected final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Scheduler scheduler = new Scheduler();
    private final List<String> output = new ArrayList<>();

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, is found. Bukkit's getPlayer also falls back to an
        // online player whose name starts with the given text.
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command line (without its "/") for a player or the console. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Every sender, the console included, gets this log line here. Bukkit logs it only for
        // commands that players type.
        print("[console] " + sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            // Fixed text here; Spigot reads this message from spigot.yml.
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            // The executor's result is returned as is. When it is false, Bukkit also sends the
            // command's usage text, which this stub never does.
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException error) {
            error.printStackTrace();
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
            print("[console] Unhandled exception executing command '" + commandLine + "': " + error);
            return false;
        }
    }

    /** Prints one line of output, e.g. "[Steve] hello" or "[console] hello". */
    public synchronized void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Every line printed so far. */
    public synchronized List<String> getOutput() {
        return new ArrayList<>(output);
    }

    public synchronized long getCurrentTick() {
        return scheduler.currentTick;
    }

    /** Lets one tick pass: snowballs in flight hit, then the due tasks run. */
    public void tick() {
        world.tickProjectiles();
        scheduler.tick();
    }

    /** A plug-in message that a player's client receives; the proxy's channel is handled by the stand-in server. */
    public void pluginMessage(Player player, String channel, byte[] message) {
        print("[" + player.getName() + "] plugin message " + channel + ": " + readable(message));
    }

    /** The bytes as text: printable characters as they are, other bytes as \xNN. */
    static String readable(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            int length = b >= 0xf0 ? 4 : b >= 0xe0 ? 3 : b >= 0xc0 ? 2 : 1;
            String character = length > 1 && i + length <= bytes.length
                    ? new String(bytes, i, length, java.nio.charset.StandardCharsets.UTF_8) : "";
            if (b >= 0x20 && b < 0x7f) {
                text.append((char) b);
            } else if (character.codePointCount(0, character.length()) == 1 && character.charAt(0) != '\ufffd') {
                text.append(character);
                i += length - 1;
            } else {
                text.append(String.format("\\x%02x", b));
            }
        }
        return text.toString();
    }

    static final class Task implements BukkitTask {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;
        boolean cancelled;

        Task(int id, Plugin plugin, Runnable runnable, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    final class Scheduler implements BukkitScheduler {
        private final List<Task> tasks = new ArrayList<>();
        private long currentTick;
        private int lastId;

        private Task add(Plugin plugin, Runnable runnable, long delay, long period) {
            Task task = new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period);
            tasks.add(task);
            return task;
        }

        void tick() {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.next > currentTick) {
                    continue;
                }
                try {
                    task.runnable.run();
                } catch (Throwable error) {
                    print("[console] Task #" + task.id + " for " + task.plugin.getName() + " generated an exception: " + error);
                }
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    task.cancelled = true;
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }

        @Override
        public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
            return add(plugin, task, delay, 0).id;
        }

        @Override
        public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
            return add(plugin, task, delay, Math.max(1, period)).id;
        }

        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            return add(plugin, task, 0, 0);
        }

        @Override
        public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
            // This runs on the server thread at the next tick, like a sync task; Bukkit runs it on
            // another thread.
            return add(plugin, task, 0, 0);
        }

        @Override
        public void cancelTask(int taskId) {
            tasks.stream().filter(task -> task.id == taskId).forEach(Task::cancel);
        }

        @Override
        public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
            return add(plugin, task, delay, Math.max(1, period));
        }
    }
}
