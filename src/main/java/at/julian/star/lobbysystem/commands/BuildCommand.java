/*
 * Lets a player toggle a build mode with a command, and uses block place and break listeners to
 * stop building by everyone not in that mode. Membership is a single static player list. The
 * command handler flips it through updatebuildplayer, which also switches game mode, flight and
 * inventory, and both listeners read it on each event.
 */
package at.julian.star.lobbysystem.commands;

import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.hotbar.Hotbar;
import at.julian.star.lobbysystem.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.util.Vector;

public class BuildCommand implements Listener, CommandExecutor {

  Main instance;

  /**
   * Static, so every instance and every caller of getBuilderList share the same set of builders.
   */
  public static ArrayList<Player> list = new ArrayList<Player>();

  String permission;

  public BuildCommand(Main main) {

    this.instance = main;

    permission = instance.getFilemanager().getPermissionsHandler().getPermCommands("build");

  }



  /**
   * Toggles by membership. A player not in the list is added and put into creative flight with an
   * empty inventory. A player already in it is removed, set to survival and given the lobby hotbar
   * again.
   */
  public void updatebuildplayer(Player player) {

    if (!list.contains(player)) {

      list.add(player);

      player.sendMessage(ConfigHandler.getPrefix() + " §bBuild-Modus §asuccessfully activated!");

      player.setGameMode(GameMode.CREATIVE);

      player.setVelocity(new Vector(0, 0.5, 0));
      // Flight is switched on one tick later, after the upward push from the velocity above has
      // lifted the player.
      Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {

        public void run() {  

          player.setFlying(true);

        }      

      }, 1L);

      player.getInventory().clear();

    } else {

      list.remove(player);

      player.sendMessage(ConfigHandler.getPrefix() +" §bBuild-Modus §csuccessfully disabled!");

      player.setGameMode(GameMode.SURVIVAL);

      player.setFlying(false);

      new Hotbar(instance).setInv(player);

    }

  }



  /**
   * Returns the live static list, not a copy, so changes made by a caller change who may build.
   */
  public ArrayList<Player> getBuilderList() {

    return list;

  }



  @Override

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

    if (sender instanceof Player) {

      Player player = (Player) sender;

      if (!player.hasPermission(permission)) {

        player.sendMessage(instance.getFilemanager().getPermissionsHandler().getNoPerm());

        return false;

      }



      updatebuildplayer(player);

      return true;

    }

    return false;

  }



  @EventHandler

  private void PlaceListener(BlockPlaceEvent event) {

    Player player = event.getPlayer();

    if (!list.contains(player))

      event.setCancelled(true);

  }



  @EventHandler

  private void BreakListener(BlockBreakEvent event) {

    Player player = event.getPlayer();

    if (!list.contains(player))

      event.setCancelled(true);

  }



}
