package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor: returning false makes the server show the usage.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
