package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the colour codes that the plug-in puts into its messages.
 */
public enum ChatColor {
	DARK_AQUA('3'),
	WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
