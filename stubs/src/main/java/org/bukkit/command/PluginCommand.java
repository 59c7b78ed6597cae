package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml and its executor.
 */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the executor; without one, or when it returns false, the sender is shown the usage.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if (executor == null || !executor.onCommand(sender, this, label, args)) {
			// Bukkit would put the label in place of "<command>" in the usage; this stub sends it
			// as it stands.
			sender.sendMessage(usage);
		}
	}
}
