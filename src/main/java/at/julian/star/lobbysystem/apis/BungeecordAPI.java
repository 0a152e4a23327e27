/*
 * Moves players between servers and tracks player counts, using BungeeCord plugin messages or the
 * CloudNet bridge depending on the cloudapi flag. sendCountMessageToBungee asks the proxy for a
 * count, and setCount stores each reply in the shared static map that getCount reads. The two
 * probe methods check whether a local port accepts a TCP connection.
 */
package at.julian.star.lobbysystem.apis;

import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.main.Main;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import de.dytanic.cloudnet.driver.CloudNetDriver;
import de.dytanic.cloudnet.ext.bridge.BridgePlayerManager;
import de.dytanic.cloudnet.ext.bridge.player.ICloudPlayer;
import de.dytanic.cloudnet.ext.bridge.player.IPlayerManager;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.output.ByteArrayOutputStream;
import org.bukkit.entity.Player;

public class BungeecordAPI {
	
	public static Integer players = 0;
	/**
	 * Read once when the class loads, so Main.instance and its filemanager must exist before any
	 * member here is touched, and later config changes are not seen.
	 */
	public static Boolean cloudapi = Main.instance.filemanager.getCloudNetHandler().getCloudEnabled();
	public static HashMap<String,Integer> map = new HashMap<>();
	public static List<Player> playerlist = new ArrayList<>();
	
	public static void sendPlayerToServer(Player player, String server) {
		if(cloudapi == false){
			try{
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			// The proxy reads the "Connect" subchannel name followed by the target server name, in
			// that order.
			out.writeUTF("Connect");
			out.writeUTF(server);
			player.sendPluginMessage(Main.instance, "BungeeCord", b.toByteArray());
			b.close();
			out.close();
			}catch(Exception e){
				player.sendMessage(ChatColor.RED + "Error when trying to connect to " + server);
			}
		}else{
			// The CloudNet path asks the bridge to move the player's cloud player to the target
			// service instead of writing a plugin message.
			IPlayerManager playerManager = CloudNetDriver.getInstance().getServicesRegistry().getFirstService(IPlayerManager.class);
			final ICloudPlayer cloudPlayer = playerManager.getOnlinePlayer(player.getUniqueId());         
			BridgePlayerManager.getInstance().proxySendPlayer(cloudPlayer,server);
		}
	}
	
	public static void sendCountMessageToBungee(Player player, String server)
	{
		if(cloudapi == false){
			try{
			// A null server becomes "ALL", which asks the proxy for the total across all servers.
			if(server == null)
			{
				server = "ALL";
			}
			ByteArrayDataOutput out = ByteStreams.newDataOutput();
			out.writeUTF("PlayerCount");
			out.writeUTF(server);
			player.sendPluginMessage(Main.instance, "BungeeCord", out.toByteArray());
			}catch(Exception e){
				// The warning goes to a player at most once per 60 ticks, which is 3 seconds at 20
				// ticks per second, because the player is removed from playerlist only by the
				// delayed task.
				if(!playerlist.contains(player)){
					
				
				player.sendMessage(ConfigHandler.getPrefix() + " §cIf this Server has §bCloudNet §cplease enable it in your §6cloudnetV3.yml");
				playerlist.add(player);
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable()
	            {
	                @Override
	                public void run()
	                {
	                	playerlist.remove(player);
	                }
	            }, 60L);
				}
			}
		}
	}
	
	public static void setCount(ByteArrayDataInput in, Player player)
	{
		try{
		// The input must already be past the subchannel name, since the server name is read first
		// and then the count.
		String server = in.readUTF();
        int playerCount = in.readInt();
        if(!map.containsKey(server)){
        	map.put(server, playerCount);
        }else{
        	// Removing before putting gives the same result as a plain put that overwrites the old
        	// count.
        	map.remove(server, map.get(server));
        	map.put(server, playerCount);
        }
		}catch(Exception e){}
	}
	
	public static Integer getCount(String server)
	{
		// Returns null for any server whose count reply has not arrived yet.
		return map.get(server);
	}
	
	public static String getServerIfOnline(String Server, Integer port)
	{		
			try {
	            Socket s = new Socket();
	            // Any failure, including a connection not made within 20 ms, counts as offline.
	            s.connect(new InetSocketAddress("localhost", port),20);
	            s.close();
	            return "§a§lONLINE";
	        }catch(Exception e){
	            return "§c§lOFFLINE";
	        }
	}
	public static Boolean getServerIfOnlineBoolean(String Server, Integer port)
	{		
			try {
	            Socket s = new Socket();
	            s.connect(new InetSocketAddress("localhost", port),20);
	            s.close();
	            return true;
	        }catch(Exception e){
	            return false;
	        }
	}
}
