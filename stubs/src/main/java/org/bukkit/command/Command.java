// Stand-in for the Bukkit Command (see README).
package org.bukkit.command;

public class Command {
}
