/*
 * Promotes a player whose whole chat message is a package's rankup word, moving them from that
 * package's starting group to its ending group when the package has words enabled. Once such a
 * package matches, the message is cancelled whether or not the promotion succeeds.
 */
package me.talnolio.Promotion;

import java.util.HashMap;

import me.talnolio.Promotion.Permissions.PermissionsManager;
import me.talnolio.Promotion.util.Utility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class WordTrigger implements Listener {
	private ConfigManager config;
	private PermissionsManager pm;
	
	
	WordTrigger(ConfigManager config, PermissionsManager pm) {
		this.config = config;
		this.pm = pm;
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerChat(PlayerChatEvent event) {
		// The word map is rebuilt from config on every message, so words changed with /ru setword
		// apply at once. Matching is exact and case-sensitive.
		HashMap<String, String> word_package = config.getAllWord_PackageHashMap();
		if (event.getMessage().equals("")) { return; }
		
		if (word_package.containsKey(event.getMessage())) {
			String groupName = word_package.get(event.getMessage());
			
			if (!(config.getBoolean(groupName + ".rankup_word_enabled"))) {
				// Returning here leaves the event uncancelled, so a word from a disabled package
				// is sent to chat as normal.
				return;
			}
			
			String startingGroup = config.getString(groupName + ".startingGroup");
			String endingGroup = config.getString(groupName + ".endingGroup");
			Player player = event.getPlayer();
			
			if (pm.isValidGroup(startingGroup, player) && pm.isValidGroup(endingGroup, player)) {
				if (pm.isValidPlayer(player.getName(), player) && pm.getGroupName(player.getName(), player).contains(startingGroup)) {
					pm.removeGroup(player.getName(), player, startingGroup);
					pm.addGroup(player.getName(), player, endingGroup);
					Utility.messagePlayer(player, "Your rank has successfully changed to " + endingGroup + ".");
				} else {
					Utility.messagePlayer(player, "You are not in the correct Rank to use this word.");
				}
			} else {
				Utility.messagePlayer(player, "There is an issue with config.yml. Ask those who can, to check it.");
			}
			// cancel event to prevent word showing in chat.
			event.setCancelled(true);
		}
	}
}
