package ru.tehkode.permissions;

import java.util.List;

/**
 * Stand-in for PermissionsEx's PermissionUser: a user listed in permissions.yml.
 */
public class PermissionUser {
	private final PermissionManager manager;
	private final String name;

	PermissionUser(PermissionManager manager, String name) {
		this.manager = manager;
		this.name = name;
	}

	/**
	 * The user's groups in the file's order.
	 */
	public PermissionGroup[] getGroups() {
		return manager.list("users." + name + ".group").stream().map(PermissionGroup::new).toArray(PermissionGroup[]::new);
	}

	public void addGroup(String group) {
		change("group", group, true);
	}

	public void removeGroup(String group) {
		change("group", group, false);
	}

	public void addPermission(String node) {
		change("permissions", node, true);
	}

	private void change(String key, String value, boolean add) {
		List<String> list = manager.list("users." + name + "." + key);
		list.remove(value);
		if (add) {
			list.add(value);
		}
		manager.set("users." + name + "." + key, list);
	}
}
