package at.julian.star.lobbysystem.labymod;

import at.julian.star.lobbysystem.main.Main;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

public class LabyModProtocol
{
	
	//LabyMod 3 message: the key, then the JSON text, each as its UTF-8 length (VarInt) followed by the bytes
	public static void sendLabyModMessage(Player player, String key, JsonElement messageContent)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeString(out, key);
		writeString(out, messageContent.toString());
		player.sendPluginMessage(Main.instance, "labymod3:main", out.toByteArray());
	}
	
	private static void writeString(ByteArrayOutputStream out, String string)
	{
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		writeVarInt(out, bytes.length);
		out.write(bytes, 0, bytes.length);
	}
	
	//7 bits a byte, the highest bit set while more bytes follow
	private static void writeVarInt(ByteArrayOutputStream out, int value)
	{
		while((value & ~0x7F) != 0)
		{
			out.write((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.write(value);
	}
	
}
