/*
 * Builds the LabyMod middle-click menu for a player from the LabyMod config and sends it over the
 * LabyMod protocol. The constructor caches both config handlers from the plugin instance, and
 * setMiddleClickActions reads the numbered actions, turns each into a JSON entry and sends the
 * array as "user_menu_actions".
 */
package at.julian.star.lobbysystem.apis;

import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.LabyModHandler;
import at.julian.star.lobbysystem.labymod.LabyModProtocol;
import at.julian.star.lobbysystem.main.Main;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.bukkit.entity.Player;

public class ActionMenu
{
	Main instance;
	ConfigHandler configHandler;
	LabyModHandler configHandlerLaby;
	
	enum EnumActionType {
		NONE,
	    CLIPBOARD,
	    RUN_COMMAND,
	    SUGGEST_COMMAND,
	    OPEN_BROWSER;
	}
	
	public ActionMenu(Main main)
	{
		instance = main;
		configHandler = instance.filemanager.getConfigHandler();
		configHandlerLaby = instance.filemanager.getLabyModHandler();
	}
	
	public void setMiddleClickActions(Player player)
	{
		JsonArray array = new JsonArray();
		
		// Actions are numbered from 1, so with getActions() returning 3 the loop reads actions 1,
		// 2 and 3.
		for(int i = 1; i<configHandlerLaby.getActions()+1; i++)
		{
			// Each action list is read as display name, type, value by position, so a list with
			// fewer than three entries throws.
			List<String> action = configHandlerLaby.getAction(i);
			JsonObject entry = new JsonObject();
			entry.addProperty("displayName", action.get(0));
			// valueOf throws on any type string that isn't exactly one of the enum names, which
			// ends the method before anything is sent.
			entry.addProperty("type", EnumActionType.valueOf(action.get(1)).name());
			entry.addProperty("value", action.get(2));
			array.add(entry);
		}
		
		LabyModProtocol.sendLabyModMessage(player, "user_menu_actions", array);
	}

}
