package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the block types of a sign.
 */
public enum Material {
	SIGN_POST,
	WALL_SIGN
}
