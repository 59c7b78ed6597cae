/*
 * Handles /rankup: an in-game player names a target player and optionally a package. If that
 * package allows the command and the sender holds the right permission, the target is moved from
 * the package's starting group to its ending group. Settings are read through ConfigManager, and
 * every group check and change goes through PermissionsManager with the sender as context.
 */
package me.talnolio.Promotion;

import me.talnolio.Promotion.Permissions.PermissionsManager;
import me.talnolio.Promotion.util.Utility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTrigger implements CommandExecutor {
	private Promotion instance;
	private ConfigManager config;
	private PermissionsManager pm;
	
	CommandTrigger(Promotion instance, ConfigManager config, PermissionsManager pm) {
		this.instance = instance;
		this.config = config;
		this.pm = pm;
	}
	
	/**
	 * args[0] is always the target player's name and args[1], when given, names the package,
	 * otherwise "default" is used. Any other argument count returns false, so Bukkit shows the
	 * command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player commandUser = (Player) sender;
			String startingGroup;
			String endingGroup;
			String packageName;
			
			if (args.length == 1) {
				if (!(config.getBoolean("default.rankup_command_enabled"))) {
					Utility.messagePlayer(commandUser, "The /rankup command is disabled.");
					return true;
				}
				startingGroup = config.getString("default.startingGroup");
				endingGroup = config.getString("default.endingGroup");
				packageName = "default";
			} else if (args.length == 2) {
				// The package must be a top-level key in config.yml; e.g. "/rankup Steve vip"
				// needs a vip section whose rankup_command_enabled is true.
				if (!(config.getAllPackageNames().contains(args[1])) || !(config.getBoolean(args[1] + ".rankup_command_enabled"))) {
					Utility.messagePlayer(commandUser, "The /rankup command is disabled, or an incorrect package name was entered.");
					return true;
				}
				packageName = args[1];
				startingGroup = config.getString(args[1] + ".startingGroup");
				endingGroup = config.getString(args[1] + ".endingGroup");
			} else {
				return false;
			}
			
			// Either the wildcard node or the per-package node "rankup.rankup.<package>" grants
			// use.
			if (pm.hasPermission(commandUser, "rankup.rankup.*")
					|| pm.hasPermission(commandUser, "rankup.rankup." + packageName)) {
				if (pm.isValidGroup(startingGroup, commandUser) && pm.isValidGroup(endingGroup, commandUser)) {
					// The target must be known to the permissions system, be in the starting group
					// and not already be in the ending group; the starting group is removed before
					// the ending group is added.
					if (pm.isValidPlayer(args[0], commandUser) && pm.getGroupName(args[0], commandUser).contains(startingGroup) &&
							!(pm.getGroupName(args[0], commandUser).contains(endingGroup))) {
						pm.removeGroup(args[0], commandUser, startingGroup);
						pm.addGroup(args[0], commandUser, endingGroup);
						Utility.messagePlayer(commandUser, args[0] + "'s rank has been successfully changed.");
						
						Player player = instance.getServer().getPlayer(args[0]);
						if (player != null && player.isOnline()) {
							Utility.messagePlayer(player, "Your rank has successfully changed to " + endingGroup);
						}
					}else {
						Utility.messagePlayer(commandUser, "Target <player> is not in the correct Rank(" +
								"Possibly because they have yet to log-in).");
					}
				} else {
					Utility.messagePlayer(commandUser, "There is an issue with config.yml. " +
							"Ask those who can, to check it.");
				}
			} else {
				Utility.messagePlayer(commandUser, "You don't have permission to use this command.");
			}
			
		} else {
			// Console senders only get this message; true is still returned, so no usage text
			// follows.
			Utility.printConsole("This command can only be used from in-game.");
		}
			return true;
	}

}
