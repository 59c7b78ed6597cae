package org.bukkit.event.block;

/**
 * Stand-in for Bukkit's Action: how a player interacted.
 */
public enum Action {
	RIGHT_CLICK_BLOCK
}
