// Stand-in for Spigot's SpigotConfig (see README): the stand-in server sets bungee from spigot.yml's settings.bungeecord.
package org.spigotmc;

public class SpigotConfig {

    public static boolean bungee;
}
