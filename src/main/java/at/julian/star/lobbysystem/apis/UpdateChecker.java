/*
 * Asks the Spigot update API for the newest published version of a resource and hands it to a
 * callback. The constructor logs the plugin name and resource id. getVersion then reads the
 * response on a Bukkit async task, logs the current and latest versions, and passes the first
 * token of the response to the consumer.
 */
package at.julian.star.lobbysystem.apis;

import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.main.Main;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class UpdateChecker {

    private final Main main;
    private final JavaPlugin plugin;
    private final int resourceId;
    /**
     * Static, so it holds the most recently started check across all instances, and each
     * getVersion call replaces it.
     */
    public static BukkitTask task;

    public UpdateChecker(Main main, JavaPlugin plugin, int resourceId) {
        this.main = main;
        this.plugin = plugin;
        this.resourceId = resourceId;

        main.sendConsoleMessage(ConfigHandler.getPrefix() + " §6pluginname: §b" + plugin.getName());
        main.sendConsoleMessage(ConfigHandler.getPrefix() + " §6pluginid: §b" + resourceId);
    }

    public void getVersion(final Consumer<String> consumer) {
    task = Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
      try (InputStream inputStream =
          new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openStream();
          Scanner scanner = new Scanner(inputStream)) {
    	  main.sendConsoleMessage(ConfigHandler.getPrefix() + " §6current version: §b" + plugin.getDescription().getVersion());
        // An empty response leaves the consumer uncalled.
        if (scanner.hasNext()) {
        	String version = scanner.next();
        	main.sendConsoleMessage(ConfigHandler.getPrefix() + " §6latest version: §b" + version);
          // The consumer runs on the async thread, not the main server thread.
          consumer.accept(version);
        }

      } catch (IOException exception) {
        this.plugin.getLogger()
            .info(ConfigHandler.getPrefix() + " Unable to check for updates: " + exception.getMessage());
      }
    });
  }
}
