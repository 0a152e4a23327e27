/*
 * Binds the plugin's command names to their handlers when constructed, logging to the console
 * before and after; "ls" and "lobbysystem" both use LSCommand for execution and tab completion.
 */
package at.julian.star.lobbysystem.commands;

import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.main.Main;

public class RegisterCommands {

  public RegisterCommands(Main instance) {

    instance.sendConsoleMessage(ConfigHandler.getPrefix() + " §6" + "Try to load Commands...");

    // Each name must be declared in the plugin description, or getCommand returns null and this
    // constructor throws.
    instance.getCommand("ls").setExecutor(new LSCommand(instance));

    // A separate LSCommand instance is created for each registration, so executor and tab
    // completer share no instance state.
    instance.getCommand("ls").setTabCompleter(new LSCommand(instance));

    instance.getCommand("lobbysystem").setExecutor(new LSCommand(instance));

    instance.getCommand("lobbysystem").setTabCompleter(new LSCommand(instance));

    instance.getCommand("build").setExecutor(new BuildCommand(instance));

    instance.getCommand("spawn").setExecutor(new SpawnCommand(instance));

    instance.sendConsoleMessage(ConfigHandler.getPrefix() + " §6" + "All Commands §asuccessfully loaded" );



  }

}
