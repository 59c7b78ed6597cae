/*
 * Picks a permissions backend at construction and forwards every public permission and group call
 * to it. The constructor asks setupPermissions to detect the backend, and PermissionsEx is the
 * only one it checks. When that plugin is not enabled, the constructor logs the failure and
 * disables the owning plugin instead of throwing. The chosen backend and its PermissionsType are
 * kept in fields that the delegating methods read, so those methods rely on detection having
 * succeeded.
 */
package me.talnolio.Promotion.Permissions;

import java.util.ArrayList;

import me.talnolio.Promotion.util.Utility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class PermissionsManager implements Listener {

	// Declarations
	private Plugin instance;
	/**
	 * This is the backend that every public method delegates to, and it is set only by
	 * setupPermissions.
	 */
	private PermissionsBase pb;
	
	public enum PermissionsType {
		PERMISSIONS_BUKKIT,
		PERMISSIONS3,
		PERMISSIONS_EX,
	}

	/**
	 * Records which backend was chosen, and only PERMISSIONS_EX is ever assigned here.
	 */
	private PermissionsType permType;

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	private class PermissionsNotDetectedException extends Exception {
		PermissionsNotDetectedException(String message) {
			super(message);
		}
	}

	public PermissionsManager(Plugin instance) {
		this(instance, null);
	}

	public PermissionsManager(Plugin instance, String whichPermissions) {

		this.instance = instance;

		try {
			Utility.printConsole("Setting up " + whichPermissions);
			setupPermissions(whichPermissions);
		} catch (PermissionsNotDetectedException e) {
			// The exception message is the backend name, so this logs "PermissionsEx could not be
			// detected."
			Utility.printConsole(e.getMessage() + " could not be detected.");
			Utility.printConsole("Disabling plugin...");
			instance.getServer().getPluginManager().disablePlugin(instance);
		}
	}
	
	public PermissionsType getPermissionsType() {
		return permType;
	}

	public boolean hasPermission(Player player, String node) {
		return pb.hasPermission(player, node);
	}
	
	public void addPermission(Player player, String node) {
		pb.addPermission(player, node);
	}

	public boolean isValidPlayer(String playerName, Player worldReference) {
		return pb.isValidPlayer(playerName, worldReference);
	}

	public boolean isValidGroup(String groupName, Player worldReference) {
		return pb.isValidGroup(groupName, worldReference);
	}

	public ArrayList<String> getGroupName(String playerName, Player worldReference) {
		return pb.getGroupName(playerName, worldReference);
	}

	public void removeGroup(String playerName, Player worldReference, String startingGroup) {
		pb.removeGroup(playerName, worldReference, startingGroup);
	}

	public void addGroup(String playerName, Player worldReference, String endingGroup) {
		pb.addGroup(playerName, worldReference, endingGroup);
	}

	private void setupPermissions(String whichPermissions)
			throws PermissionsNotDetectedException {

			// Set Permissions
			if (instance.getServer().getPluginManager()
					.isPluginEnabled("PermissionsEx")) {
				// PermissionsEx is chosen whenever its plugin is enabled, and the early return
				// skips the exception below.
				pb = new PermissionsEx();
				permType = PermissionsType.PERMISSIONS_EX;
				return;
			}		

		throw new PermissionsNotDetectedException("PermissionsEx");

	}

}
