package org.bukkit.plugin;

import org.bukkit.Server;

/**
 * Stand-in for Bukkit's Plugin: a plug-in of the stand-in server.
 */
public interface Plugin {
	Server getServer();

	void setEnabled(boolean enabled);
}
