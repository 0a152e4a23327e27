/*
 * Builds the JSON {"cash":{"visible":true,"balance":coins}} and sends it to one player under the
 * "economy" key through LabyModProtocol.
 */
package at.julian.star.lobbysystem.apis;

import at.julian.star.lobbysystem.labymod.LabyModProtocol;

import com.google.gson.JsonObject;

import org.bukkit.entity.Player;

public class LabyModAPI
{
	
	//Shows the coins in the LabyMod economy display
	public static void update(Player player, double coins)
	{
		JsonObject cash = new JsonObject();
		cash.addProperty("visible", true);
		cash.addProperty("balance", coins);
		JsonObject economy = new JsonObject();
		economy.add("cash", cash);
		LabyModProtocol.sendLabyModMessage(player, "economy", economy);
	}
	
}
