/*
 * Builds the JSON payloads for four LabyMod client features and hands each to LabyModProtocol
 * under its own message key: a server banner URL, a subtitle under a player's name, Discord
 * rich-presence game info, and the shown game mode. The methods keep no state. Each call affects
 * only what the one given player's client is sent.
 */
package at.julian.star.lobbysystem.labymod;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import org.bukkit.entity.Player;

public class LabyMod
{
	
	public void sendServerBanner(Player player, String url)
	{
		JsonObject object = new JsonObject();
		object.addProperty("url", url);
		LabyModProtocol.sendLabyModMessage(player, "server_banner", object);
	}
	
	public void setSubtitle(Player receiver, UUID subtitleOwner, String value)
	{
		setSubtitle(receiver, subtitleOwner, value, 0.8);
	}
	
	public void setSubtitle(Player receiver, UUID subtitleOwner, String value, double size)
	{
		JsonObject subtitle = new JsonObject();
		subtitle.addProperty("uuid", subtitleOwner.toString());
		subtitle.addProperty("size", size);
		subtitle.addProperty("value", value);
		// The subtitle goes out as a one-element array of entries, each tying an owner uuid to its
		// text and size, so the receiver shows it under that owner's name.
		JsonArray array = new JsonArray();
		array.add(subtitle);
		LabyModProtocol.sendLabyModMessage(receiver, "account_subtitle", array);
	}
	
	public void updateGameInfo(Player player, boolean hasGame, String gamemode, long startTime, long endTime)
	{
		JsonObject object = new JsonObject();
		object.addProperty("hasGame", hasGame);
		object.addProperty("game_mode", gamemode);
		object.addProperty("game_startTime", startTime);
		object.addProperty("game_endTime", endTime);
		LabyModProtocol.sendLabyModMessage(player, "discord_rpc", object);
	}
	
	public void sendCurrentPlayingGamemode(Player player, boolean visible, String gamemodeName)
	{
		JsonObject object = new JsonObject();
		object.addProperty("show_gamemode", visible);
		object.addProperty("gamemode_name", gamemodeName);
		LabyModProtocol.sendLabyModMessage(player, "server_gamemode", object);
	}
	
}
