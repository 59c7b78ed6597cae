/*
 * Handles the /ru admin command: args[0] picks a sub-command, args[1] gives its value and an
 * optional args[2] names the package, which defaults to "default". Each sub-command edits the
 * in-memory configuration through ConfigManager, and the configuration is then saved to
 * config.yml. Replies go to the player or to the console. Console senders pass every permission
 * check, while players need rankup.ru.<sub-command>, and rankup.ru to see the help.
 */
package me.talnolio.Promotion;

import me.talnolio.Promotion.Permissions.PermissionsManager;
import me.talnolio.Promotion.util.Utility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class UtilityCommand implements Listener, CommandExecutor {
	private ConfigManager config;
	private PermissionsManager pm;
	/**
	 * Built once in the constructor; the first entry carries the plugin version from its
	 * description.
	 */
	private String[] helpMenu;

	
	UtilityCommand(Promotion instance, ConfigManager config, PermissionsManager pm) {
		this.config = config;
		this.pm = pm;

		helpMenu = new String[] {
				"V" + instance.getDescription().getVersion(),
				"/ru enable <command|word> [package]",
				"/ru disable <command|word> [package]",
				"/ru setword <word> [package]",
				"/ru setstarting <Default rank> [package]",
				"/ru setending <GreyListed rank> [package]",
				"/ru addpackage <Package Name>",
				"/ru removepackage <Package Name>"
			};
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String packageNode;
		
		// With fewer than two or more than three arguments, only the help is shown, and only to
		// senders holding rankup.ru.
		if (args.length >= 2) {
			if (args.length == 2) {
				packageNode = "default";
			}
			else if (args.length == 3) {
				packageNode = args[2];
			}
			else {
				if (hasCommandPermission(sender, "rankup.ru")) {
					displayHelp(sender);
				}
				return true;
			}

			// The package argument is checked before any sub-command runs, so addpackage and
			// removepackage also need an existing package here. E.g. "/ru addpackage vip" checks
			// "default", while "/ru addpackage vip foo" fails unless foo already exists.
			if (config.getAllPackageNames().contains(packageNode)) {
				// If a sub-command's permission check fails, control falls through the else-if
				// chain to the final branch. That branch only shows the help to senders with
				// rankup.ru.
				if (args[0].equalsIgnoreCase("enable") && hasCommandPermission(sender, "rankup.ru.enable")) {
					if (args[1].equals("command") || args[1].equals("word")) {
						// The key is built from args[1]; e.g. "/ru enable word vip" reads and sets
						// vip.rankup_word_enabled. A value other than command or word gets no
						// reply.
						if (!(config.getBoolean(packageNode + ".rankup_" + args[1] + "_enabled"))) {
							// setValue changes the config in memory; it is written to config.yml
							// once the sub-command has run.
							if (config.setValue(packageNode + ".rankup_" + args[1] + "_enabled", true)) {
								messageUnknown(sender, "The " + args[1] + " in package " + packageNode + " was enabled.");
							} else {
								messageUnknown(sender, "The " + args[1] + " in package " + packageNode + " was not enabled.");
							}
						} else {
							messageUnknown(sender, "The " + args[1] + " in package " + packageNode + " was already enabled.");
						}
					}
				}

				else if (args[0].equalsIgnoreCase("disable") && hasCommandPermission(sender, "rankup.ru.disable")) {
					if (args[1].equals("command") || args[1].equals("word")) {
						if (config.getBoolean(packageNode + ".rankup_" + args[1] + "_enabled")) {
							if (config.setValue(packageNode + ".rankup_" + args[1] + "_enabled", false)) {
								messageUnknown(sender, "The " + args[1] + " in package " + packageNode + " was disabled.");
							} else {
								messageUnknown(sender, "The " + args[1] + " in package " + packageNode + " was not disabled.");
							}
						} else {
							messageUnknown(sender, "The " + args[1] + " in package " + packageNode + " was already disabled.");
						}
					}
				}

				else if (args[0].equalsIgnoreCase("setword") && hasCommandPermission(sender, "rankup.ru.setword")) {
					if (config.setValue(packageNode + ".rankup_word", args[1])) {
						messageUnknown(sender, "The word in package " + packageNode + " has been changed to " + args[1]);
					} else {
						messageUnknown(sender, "The word in package " + packageNode + " was not able to change.");
					}
				}

				else if (args[0].equalsIgnoreCase("setstarting") && hasCommandPermission(sender, "rankup.ru.setstarting")) {
					if (config.setValue(packageNode + ".startingGroup", args[1])) {
						messageUnknown(sender, "The starting Group in package " + packageNode + " has been changed to " + args[1]);
					} else {
						messageUnknown(sender, "The starting Group in package " + packageNode + " was not able to change.");
					}
				}

				else if (args[0].equalsIgnoreCase("setending") && hasCommandPermission(sender, "rankup.ru.setending")) {
					if (config.setValue(packageNode + ".endingGroup", args[1])) {
						messageUnknown(sender, "The ending Group in package " + packageNode + " has been changed to " + args[1]);
					} else {
						messageUnknown(sender, "The ending Group in package " + packageNode + " was not able to change.");
					}
				}

				else if (args[0].equalsIgnoreCase("addpackage") && hasCommandPermission(sender, "rankup.ru.addpackage")) {
					// The name is checked against the top-level keys so that addPackage does not
					// reset an existing package's fields.
					if (config.getAllPackageNames().contains(args[1])) {
						messageUnknown(sender, "That package already exists.");
					} else {
						config.addPackage(args[1]);
						messageUnknown(sender, "You successfully added package: " + args[1]);
					}
				}

				else if (args[0].equalsIgnoreCase("removepackage") && hasCommandPermission(sender, "rankup.ru.removepackage")) {
					if (config.getAllPackageNames().contains(args[1])) {
						// The default package is kept because both /rankup without a package and
						// signs with a blank third line fall back to it.
						if (!(args[1].equals("default"))) {
							config.removePackage(args[1]);
							messageUnknown(sender, "You successfully remove package: " + args[1]);
						} else {
							messageUnknown(sender, "You can not remove the default package");
						}
					} else {
						messageUnknown(sender, "Package: " + args[1] + " is not currently listed in the config.yml.");
					}
				}

				else {
					if (hasCommandPermission(sender, "rankup.ru")) {
						messageUnknown(sender, "Incorrect sub-command, or you may not have permission to use that command.");
						displayHelp(sender);
					}
				}
				// Runs after every branch of the chain, including the unknown-sub-command branch,
				// so any change is written to disk in the same call.
				config.save();
			} else {
				messageUnknown(sender, "Not a valid package name.");
			}
		} else {
			if (hasCommandPermission(sender, "rankup.ru")) {
				displayHelp(sender);
			}
		}
		return true;
	}
	
	private static void messageUnknown(CommandSender sender, String message) {
		if (sender instanceof Player) {
			Utility.messagePlayer((Player) sender, message);
		} else {
			Utility.printConsole(message);
		}
	}
	
	/**
	 * Non-player senders, such as the console, are always allowed.
	 */
	private boolean hasCommandPermission(CommandSender sender, String path) {
		if (sender instanceof Player) {
			return pm.hasPermission((Player) sender, path);
		}
		return true;
	}
	
	private void displayHelp(CommandSender sender) {
		for (String ln : helpMenu) {
			messageUnknown(sender, ln);
		}
		
		// Players also see the /rankup usage, while the console is told to leave out the slashes.
		if (sender instanceof Player) {
			Utility.messagePlayer((Player) sender, "/rankup <player> [package]");
		} else {
			Utility.printConsole("Do not inclue the /'s.");
		}
	}
}
