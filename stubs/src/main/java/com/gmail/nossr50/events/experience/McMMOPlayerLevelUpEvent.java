package com.gmail.nossr50.events.experience;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for mcMMO's level-up event: a player's power level has risen.
 */
public class McMMOPlayerLevelUpEvent extends Event {
	public McMMOPlayerLevelUpEvent(Player player) {
		super(player);
	}
}
