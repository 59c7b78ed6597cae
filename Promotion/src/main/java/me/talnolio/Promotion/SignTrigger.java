/*
 * Lets players promote themselves by right-clicking a sign whose first line is [RankUp]. The third
 * line names a package, with a blank line meaning "default". If that package has signs enabled,
 * the player moves from its starting group to its ending group. Using a sign needs no permission
 * node, while the inner SignPlace listener requires rankup.signplace to create one.
 */
package me.talnolio.Promotion;

import me.talnolio.Promotion.Permissions.PermissionsManager;
import me.talnolio.Promotion.util.Utility;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignTrigger implements Listener {
	private ConfigManager config;
	private PermissionsManager pm;
	
	SignTrigger(Promotion instance, ConfigManager config, PermissionsManager pm) {
		this.pm = pm;
		this.config = config;
	}

	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerInteract(PlayerInteractEvent event) {
		// Only right-clicks on standing or wall signs pass, which also makes the Sign cast below
		// valid.
		if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock().getType().equals(Material.SIGN_POST) ||
				event.getClickedBlock().getType().equals(Material.WALL_SIGN))) {
			Sign sign = (Sign) event.getClickedBlock().getState();

			if (sign.getLine(0).equalsIgnoreCase("[RankUp]")) {

				// Sign lines are indexed 0 to 3, so getLine(2) is the third line.
				String packageName = sign.getLine(2);
				if (packageName.equals("")) {
					packageName = "default";
				}
				if (!(config.getAllPackageNames().contains(packageName))
						|| !(config.getBoolean(packageName + ".rankup_sign_enabled"))) {
					Utility.messagePlayer(event.getPlayer(),
							"Signs are not enabled for this package.");
					return;
				}

				String startingGroup = config.getString(packageName + ".startingGroup");
				String endingGroup = config.getString(packageName + ".endingGroup");
				Player player = event.getPlayer();

				if (pm.isValidGroup(startingGroup, player) && pm.isValidGroup(endingGroup, player)) {
					// The clicking player is both the target and the context. They must be in the
					// starting group and not yet in the ending group.
					if (pm.isValidPlayer(player.getName(), event.getPlayer())
							&& pm.getGroupName(player.getName(), player).contains(startingGroup)
							&& !(pm.getGroupName(player.getName(), player).contains(endingGroup))) {
						pm.removeGroup(player.getName(), player, startingGroup);
						pm.addGroup(player.getName(), player, endingGroup);
						Utility.messagePlayer(player, "Your rank has successfully been changed to " + endingGroup + ".");
					} else {
						Utility.messagePlayer(player, "You are not in the correct Rank to use this sign.");
					}
				} else {
					Utility.messagePlayer(player, "There is an issue with config.yml. " +
							"Ask those who can, to check it.");
				}
			}
		}
	}
	
	class SignPlace implements Listener {

		@EventHandler(priority = EventPriority.LOW)
		public void onSignChange(SignChangeEvent event) {
			// Runs at LOW priority and skips events other listeners already cancelled. Cancelling
			// here stops the sign text from being applied.
			if (!(event.isCancelled())) {
				if(event.getLine(0).equalsIgnoreCase("[RankUp]")) {
					if (!(pm.hasPermission(event.getPlayer(), "rankup.signplace"))) {
						event.setCancelled(true);
						Utility.messagePlayer(event.getPlayer(), "You do not have permission to place [RankUp] signs.");
					}
				}
			}
		}
	}
}
