package com.gmail.nossr50;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Stand-in for mcMMO's Users: each player's profile, by name.
 */
public class Users {
	private static final Map<String, PlayerProfile> profiles = new HashMap<String, PlayerProfile>();

	public static PlayerProfile getProfile(Player player) {
		return profiles.computeIfAbsent(player.getName(), name -> new PlayerProfile());
	}
}
