/*
 * Static helpers that prefix output with a tag: player chat messages get a colored "[RankUp]" tag,
 * and console lines get "[Promotion]".
 */
package me.talnolio.Promotion.util;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utility {

	public static void messagePlayer(Player player, String message) {
		player.sendMessage(ChatColor.DARK_AQUA + "[RankUp] " + ChatColor.WHITE
				+ message);
	}

	public static void printConsole(String message) {
		System.out.println("[Promotion] " + message);
	}
}
