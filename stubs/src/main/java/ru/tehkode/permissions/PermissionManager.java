package ru.tehkode.permissions;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Stand-in for PermissionsEx's PermissionManager: the groups and users of a permissions.yml, with
 * "groups.NAME.permissions", "users.NAME.group" and "users.NAME.permissions" lists. Changes are
 * written back to the file.
 */
public class PermissionManager {
	private final File file;
	private final FileConfiguration permissions;

	public PermissionManager(File file) {
		this.file = file;
		permissions = FileConfiguration.load(file);
	}

	public PermissionUser getUser(String name) {
		// PermissionsEx never returns null here; unlisted names do in this stub.
		return isListed("users", name) ? new PermissionUser(this, name) : null;
	}

	public PermissionUser getUser(Player player) {
		return getUser(player.getName());
	}

	public PermissionGroup getGroup(String name) {
		return isListed("groups", name) ? new PermissionGroup(name) : null;
	}

	/**
	 * True when the node is among the user's own permissions or those of one of the user's groups.
	 */
	public boolean has(Player player, String node) {
		PermissionUser user = getUser(player);
		if (user == null) {
			return false;
		}
		// Exact nodes only, without PermissionsEx wildcards.
		boolean has = list("users." + player.getName() + ".permissions").contains(node);
		for (PermissionGroup group : user.getGroups()) {
			has |= list("groups." + group.getName() + ".permissions").contains(node);
		}
		return has;
	}

	private boolean isListed(String section, String name) {
		Object names = permissions.get(section);
		return names instanceof Map && ((Map<?, ?>) names).containsKey(name);
	}

	/**
	 * The list at the path; an empty one, not kept, when there is none.
	 */
	@SuppressWarnings("unchecked")
	List<String> list(String path) {
		Object list = permissions.get(path);
		return list instanceof List ? (List<String>) list : new ArrayList<String>();
	}

	void set(String path, List<String> list) {
		permissions.set(path, list);
		try {
			permissions.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
