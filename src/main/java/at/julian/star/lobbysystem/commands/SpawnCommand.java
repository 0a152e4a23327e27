/*
 * Teleports the sending player to the stored location named spawn. Only players holding the spawn
 * command permission may use it, and that permission is read once when the object is built.
 */
package at.julian.star.lobbysystem.commands;

import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.LocationManager;
import at.julian.star.lobbysystem.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class SpawnCommand implements Listener, CommandExecutor {

  Main instance;

  LocationManager locationManager;

  String permission;

  public SpawnCommand(Main main) {

    this.instance = main;

    this.locationManager = instance.filemanager.getLocationManager();

    permission = instance.filemanager.getPermissionsHandler().getPermCommands("spawn");

  }



  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

    if (sender instanceof Player) {

      Player player = (Player) sender;

      if (!player.hasPermission(permission)) {

        player.sendMessage(instance.filemanager.getPermissionsHandler().getNoPerm());

        return false;

      }

      // A missing spawn gets a message instead of a teleport. The command still returns true, so
      // Bukkit shows no usage text.
      if (locationManager.locationIsExisting("spawn")) {

        player.teleport(locationManager.getLocation("spawn"));

      } else {

        player.sendMessage(ConfigHandler.getPrefix() + " §cThe Location §bspawn§c doesn't exist");

      }

      return true;

    }

    // Non-player senders get false and no message.
    return false;

  }

}
