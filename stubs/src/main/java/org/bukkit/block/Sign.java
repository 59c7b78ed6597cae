package org.bukkit.block;

/**
 * Stand-in for Bukkit's Sign: a sign block's four lines.
 */
public class Sign extends BlockState {
	private final String[] lines;

	public Sign(String[] lines) {
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}
}
