/*
 * Handles the admin command, its subcommands and their tab completion for players holding the
 * lobbysystem permission. onCommand picks a private handler by the first argument. Each handler
 * checks the argument count, then reads or writes named locations through the LocationManager,
 * places double-jump blocks from DoubleJumpHandler settings, triggers a plugin reload, or changes
 * coin balances through CoinAPI. The coin subcommands are accepted and offered only while the coin
 * system reports itself enabled. Non-player senders get no reply.
 */
package at.julian.star.lobbysystem.commands;

import at.julian.star.lobbysystem.apis.CoinAPI;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.DoubleJumpHandler;
import at.julian.star.lobbysystem.files.LocationManager;
import at.julian.star.lobbysystem.files.PermissionsHandler;
import at.julian.star.lobbysystem.main.Main;
import at.julian.star.lobbysystem.reload.ReloadPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class LSCommand implements CommandExecutor, TabCompleter {

  Main instance;

  PermissionsHandler permissionsHandler;

  DoubleJumpHandler doubleJumpHandler;

  LocationManager locationManager;

  /**
   * The handlers are fetched once here from the file manager and reused by every subcommand.
   */
  public LSCommand(Main main) {

    this.instance = main;

    this.permissionsHandler = instance.filemanager.getPermissionsHandler();

    this.doubleJumpHandler = instance.filemanager.getDoubleJumpHandler();

    this.locationManager = instance.filemanager.getLocationManager();

  }



  @Override
  public boolean onCommand(CommandSender s, Command command, String label, String[] args) {

    if (s instanceof Player) {

      Player player = (Player) s;

      if (s.hasPermission(permissionsHandler.getPermCommands("lobbysystem"))) {

        // No arguments shows the help. Later branches test only args[0], which exists here because
        // length zero was handled first. An unknown first argument matches no branch and sends
        // nothing.
        if (args.length == 0) {

          start(player);

        } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")
            || args.length == 1 && args[0].equalsIgnoreCase("rl")) {

          // reload or rl is taken here only with exactly one argument. So /ls reload x falls
          // through to the remaining branches, none of which match.
          reload(player);

        } else if (args[0].equalsIgnoreCase("setdoublejump")) {

          setdoublejump(player, args);

        } else if (args[0].equalsIgnoreCase("setspawn")) {

          setspawn(player, args);

        } else if (args[0].equalsIgnoreCase("locs")) {

          locs(player);

        } else if (args[0].equalsIgnoreCase("setloc")) {

          setloc(player, args);

        }  else if (args[0].equalsIgnoreCase("removeloc")) {

          removeloc(player, args);

        } else if (args[0].equalsIgnoreCase("tptoloc")) {

          tptoloc(player, args);

        } else if (args[0].equalsIgnoreCase("addcoins") && instance.getFilemanager().getCoinSystemHandler().getCoinEnabled()) {

          addCoins(player, args);

        } else if (args[0].equalsIgnoreCase("setcoins") && instance.getFilemanager().getCoinSystemHandler().getCoinEnabled()) {

          setCoins(player, args);

        } else if (args[0].equalsIgnoreCase("removecoins") && instance.getFilemanager().getCoinSystemHandler().getCoinEnabled()) {

          removeCoins(player, args);

        }

      } else {

        s.sendMessage(permissionsHandler.getNoPerm());

      }

    }

    return false;

  }



  @Override

  public List<String> onTabComplete(CommandSender s, Command command, String label, String[] args) {

    // Stays empty for non-players, for players without the permission, and for argument positions
    // not covered below. The first word offers the subcommand names, with the coin ones only when
    // enabled. The second word offers stored location names after removeloc or tptoloc, and online
    // player names after a coin subcommand. Subcommand names are compared case-sensitively here.
    List<String> list = new ArrayList<String>();

    if (s instanceof Player) {

      if (s.hasPermission(permissionsHandler.getPermCommands("lobbysystem"))) {

        if (args.length == 1) {

          list.add("reload");

          list.add("setdoublejump");

          list.add("locs");

          list.add("setspawn");

          list.add("setloc");

          list.add("removeloc");

          list.add("tptoloc");

          if (instance.getFilemanager().getCoinSystemHandler().getCoinEnabled()) {

            list.add("addcoins");

            list.add("setcoins");

            list.add("removecoins");

          }

        } else if ((args.length == 2) && (args[0].equals("removeloc"))) {

          list.addAll(locationManager.getLocationsList());

        }  else if ((args.length == 2) && (args[0].equals("tptoloc"))) {

          list.addAll(locationManager.getLocationsList());

        } else if ((args.length == 2) && (args[0].equals("addcoins")) || (args.length == 2) && (args[0].equals("setcoins")) || (args.length == 2) && (args[0].equals("removecoins"))) {

          for (Player player : Bukkit.getOnlinePlayers()) {

            list.add(player.getName());

          }

          return list;

        }

        return list;

      }

    }

    return list;

  }



  /**
   * Prints the usage lines. The coin section is printed only when the coin system is enabled,
   * which matches what onCommand accepts.
   */
  private void start(Player player) {

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls §8o. §b/lobbysystem §7| Help Command");

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls reload §8o. §b/ls rl §7| To reload the Plugin");

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setdoublejump §7| To set DoubleJump");

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls locs §7| List of Locations");    

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setspawn §7| To set the Spawn");

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setloc <NAME> §7| To set Locations");

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls removeloc <NAME> §7| To remove Locations");

    player.sendMessage(ConfigHandler.getPrefix() + " §b/ls tptoloc <NAME> §7| Teleport to Locations");

    if (instance.getFilemanager().getCoinSystemHandler().getCoinEnabled()) {

      player.sendMessage(ConfigHandler.getPrefix() + " §7---------[§6COINAPI]§7---------");

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls addcoins <NAME> <COINS> §7| Add Coins to a Player");

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setcoins <NAME> <COINS> §7| Set Coins from a Player");

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls removecoins <NAME> <COINS> §7| Remove Coins from a Player");

    }

  }



  /**
   * The reload work is done by constructing ReloadPlugin, and the object itself is not kept. The
   * success message is sent afterwards without any check.
   */
  private void reload(Player player) {

    new ReloadPlugin(instance);

    player.sendMessage(ConfigHandler.getPrefix() + " §aThe Plugin was successfully reloaded!");

  }



  private void locs(Player player) {

    // The names are copied into a fresh list, so the loop works on its own copy of the stored
    // names. An empty result gets the fallback message below.
    List<String> mainList = new ArrayList<String>();

    mainList.addAll(locationManager.getLocationsList());

    if (mainList.size() >= 1) {

      player.sendMessage(ConfigHandler.getPrefix() + " §7Locations:");

      for (int i = 0; i < mainList.size(); i++) {

        player.sendMessage("§7- §b" + mainList.get(i));

      }

      return;

    }

    player.sendMessage(ConfigHandler.getPrefix() + " §cNo locations set yet!");

  }



  /**
   * Only creates the spawn entry. An existing spawn is left unchanged, so it must be removed with
   * removeloc before it can be set again. Any extra argument is rejected.
   */
  private void setspawn(Player player, String[] args) {

    if (args.length == 1) {

      if (!locationManager.locationIsExisting("spawn")) {

        locationManager.setLocation("spawn", player.getLocation());

        player.sendMessage(ConfigHandler.getPrefix() + " §7Location: §bspawn §7was set §asuccessfully");

      } else {

        player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setspawn §7| §cLocation already exist");

      }

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setspawn §7| §cTo many arguments");

    }

  }



  private void setdoublejump(Player player, String[] args) {

    if (args.length == 1) {

      // Two separate getLocation calls give two Location objects, because add below changes the
      // Location it is called on; with one object the plate position would shift too. The plate
      // goes in the block at the player's feet and the under-plate material the configured depth
      // lower: standing at y 64 with depth 1 puts it at y 63.
      Location locationPlate = player.getLocation();

      Location locationBlock = player.getLocation();

      locationPlate.getBlock().setType(doubleJumpHandler.getPlateDoubleJumpMaterial());

      locationBlock.add(0, -doubleJumpHandler.getPlateDoubleJumpDeep(), 0).getBlock().setType(doubleJumpHandler.getUnderPlateDoubleJumpMaterial());

      player.sendMessage(ConfigHandler.getPrefix() + " §bDoubleJumpPlate §asuccessfully placed");

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setdoublejump §7| §cTo many arguments");

    }

  }

  /**
   * Needs exactly one name after the subcommand. A missing name, an existing name and extra
   * arguments each get their own message. The location is stored at the player's current position,
   * and existing names are never overwritten.
   */
  private void setloc(Player player, String[] args) {

    if (args.length == 1) {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setloc §c<NAME> §7| §cPlease set the name");

    } else if (args.length == 2) {

      if (!locationManager.locationIsExisting(args[1])) {

        locationManager.setLocation(args[1], player.getLocation());

        player.sendMessage(ConfigHandler.getPrefix() + " §7Location: §b" + args[1] + " §7was set §asuccessfully");

      } else {

        player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setloc §c<NAME> §7| §cLocation already exist");

      }

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setloc §c<NAME> §7| §cTo many arguments");

    }

  }

  /**
   * Uses the same argument checks as setloc, but the name must already exist. The spawn entry can
   * be removed here too.
   */
  private void removeloc(Player player, String[] args) {

    if (args.length == 1) {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls removeloc §c<NAME> §7| §cPlease set the name");

    } else if (args.length == 2) {

      if (locationManager.locationIsExisting(args[1])) {

        locationManager.removeLocation(args[1]);

        player.sendMessage(ConfigHandler.getPrefix() + " §7Location: §b" + args[1] + " §7was §csuccessfully removed");

      } else {

        player.sendMessage(ConfigHandler.getPrefix() + " §b/ls removeloc §c<NAME> §7| §cLocation doesn't exist");

      }

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls removeloc §c<NAME> §7| §cTo many arguments");

    }

  }

  /**
   * Looks the name up twice: once to check that it exists, and once to fetch the Location to
   * teleport to.
   */
  private void tptoloc(Player player, String[] args) {

    if (args.length == 1) {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls tptoloc §c<NAME> §7| §cPlease set the name");

    } else if (args.length == 2) {

      if (locationManager.locationIsExisting(args[1])) {

        player.teleport(locationManager.getLocation(args[1]));

        player.sendMessage(ConfigHandler.getPrefix() + " §7Teleportet to Location: §b" + args[1] );

      } else {

        player.sendMessage(ConfigHandler.getPrefix() + " §b/ls tptoloc §c<NAME> §7| §cLocation doesn't exist");

      }

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls tptoloc §c<NAME> §7| §cTo many arguments");

    }

  }

  /**
   * Needs a target name and an amount. Bukkit.getPlayer resolves only online players, so an
   * offline name gets the usage message. The pattern accepts an optional minus sign, digits and an
   * optional decimal part: 5, -3 and 2.5 pass, while .5, 1e3 and 5. do not. The sender gets no
   * confirmation on success.
   */
  private void addCoins(Player player, String[] args) {

    if (args.length == 3 && Bukkit.getPlayer(args[1]) != null && args[2].matches("-?\\d+(\\.\\d+)?")) {

      CoinAPI.addCoins(Bukkit.getPlayer(args[1]).getUniqueId(), Double.parseDouble(args[2]));

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls addcoins <NAME> <COINS> §7| Add Coins to a Player"); 

    }

  }

  /**
   * Uses the same validation as addCoins, but passes the parsed amount to CoinAPI.setCoins
   * instead.
   */
  private void setCoins(Player player, String[] args) {

    if (args.length == 3 && Bukkit.getPlayer(args[1]) != null && args[2].matches("-?\\d+(\\.\\d+)?")) {

      CoinAPI.setCoins(Bukkit.getPlayer(args[1]).getUniqueId(), Double.parseDouble(args[2]));

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls setcoins <NAME> <COINS> §7| Set Coins from a Player"); 

    }

  }

  /**
   * Same checks again. A negative amount passes the pattern, so removecoins with -5 hands -5 to
   * CoinAPI.removeCoins.
   */
  private void removeCoins(Player player, String[] args) {

    if (args.length == 3 && Bukkit.getPlayer(args[1]) != null && args[2].matches("-?\\d+(\\.\\d+)?")) {

      CoinAPI.removeCoins(Bukkit.getPlayer(args[1]).getUniqueId(), Double.parseDouble(args[2]));

    } else {

      player.sendMessage(ConfigHandler.getPrefix() + " §b/ls removecoins <NAME> <COINS> §7| Remove Coins from a Player"); 

    }

  }

}
