package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.Server;

import ru.tehkode.permissions.PermissionManager;

/**
 * Stand-in for the PermissionsEx plug-in: its manager reads plugins/PermissionsEx/permissions.yml
 * in the server's folder.
 */
public class PermissionsEx {
	public static PermissionManager getPermissionManager() {
		// Rereads the file on each call; PermissionsEx keeps one manager.
		return new PermissionManager(new File(Server.folder, "plugins/PermissionsEx/permissions.yml"));
	}
}
