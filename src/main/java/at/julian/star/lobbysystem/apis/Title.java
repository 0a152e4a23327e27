/*
 * Constructing it sends a player a title and subtitle, with & colour codes turned into §.
 */
package at.julian.star.lobbysystem.apis;

import org.bukkit.entity.Player;

public class Title
{
	
	public Title(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle)
	{
		player.sendTitle(title.replace("&", "§"), subtitle.replace("&", "§"), fadeIn, stay, fadeOut);
	}
	
}
