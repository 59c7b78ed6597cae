/*
 * Implements the backend contract on the PermissionsEx plugin's PermissionManager, which is
 * fetched once at construction and used by every method. Players are looked up by name through
 * getUser, except in hasPermission and addPermission, and the worldReference arguments are
 * accepted but never read.
 */
package me.talnolio.Promotion.Permissions;

import java.util.ArrayList;

import me.talnolio.Promotion.util.Utility;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionManager;

public class PermissionsEx extends PermissionsBase {
	
	private PermissionManager pm;
	
	/**
	 * The constructor is package-private, so only classes in this package, such as
	 * PermissionsManager, can create this backend, and the PermissionsEx plugin must already be
	 * loaded for the static lookup to work.
	 */
	PermissionsEx() {
		pm = ru.tehkode.permissions.bukkit.PermissionsEx.getPermissionManager();
		
		Utility.printConsole("PermissionsEx initialized!");
	}
	
	boolean hasPermission(Player player, String node) {
		return pm.has(player, node);
	}
	
	boolean isValidPlayer(String playerName, Player worldReference) {
		if(pm.getUser(playerName) != null) {
			return true;
		}
		
		return false;
	}
	
	boolean isValidGroup(String groupName, Player worldReference) {
		// A null group name returns false before the manager is asked.
		if((groupName != null) && (pm.getGroup(groupName) != null)) {
			return true;
		}
		
		return false;
	}

	ArrayList<String> getGroupName(String playerName, Player worldReference) {
		ArrayList<String> groupNames = new ArrayList<String>();
		
		// Each group's name is copied in the order getGroups returns the groups, so a player with
		// no groups gives an empty list.
		PermissionGroup [] pg = pm.getUser(playerName).getGroups();
		for(int i = 0; i < pg.length; i++) {
			groupNames.add(pg[i].getName());
		}
		
		return groupNames;
	}

	void removeGroup(String playerName, Player worldReference, String startingGroup) {
		pm.getUser(playerName).removeGroup(startingGroup);
	}

	void addGroup(String playerName, Player worldReference, String endingGroup) {
		pm.getUser(playerName).addGroup(endingGroup);
	}

	void addPermission(Player player, String node) {
		pm.getUser(player).addPermission(node);
	}	
}
