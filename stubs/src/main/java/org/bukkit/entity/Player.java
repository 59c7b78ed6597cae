package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: what it is sent prints as "[to NAME] TEXT", colour codes left out.
 */
public class Player implements CommandSender {
	private final String name;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Players of the stand-in server never leave once they are online.
	 */
	public boolean isOnline() {
		return true;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message.replaceAll("\u00A7.", ""));
	}
}
