package ru.tehkode.permissions;

/**
 * Stand-in for PermissionsEx's PermissionGroup: a group listed in permissions.yml.
 */
public class PermissionGroup {
	private final String name;

	PermissionGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
