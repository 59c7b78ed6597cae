package me.talnolio.Promotion;

import com.gmail.nossr50.Users;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelUpEvent;

import me.talnolio.Promotion.Permissions.PermissionsManager;
import me.talnolio.Promotion.util.Utility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Moves players to a package's ending group when they level up in mcmmo.
 * Only does anything if mcmmo is found and enabled.
 */
public class McmmoTrigger implements Listener {
	private ConfigManager config;
	private PermissionsManager pm;
	public Boolean enabled;
	
	McmmoTrigger(Promotion instance, ConfigManager config, PermissionsManager pm){ 
		this.pm = pm;
		this.config = config;
		// Checked once at construction, so mcMMO being enabled or disabled later does not change
		// this flag.
		this.enabled = instance.getServer().getPluginManager().isPluginEnabled("mcMMO");
		if(this.enabled){
			Utility.printConsole("Mcmmo found, integration complete.");
		}
		else{
			Utility.printConsole("Mcmmo not found, no mcmmo functionality enabled.");
		}
		
	}

	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerLevelUp(McMMOPlayerLevelUpEvent event) {
		if(enabled){
			Player player = event.getPlayer();
			String playerName = player.getName(); //Gets the name of the player who levelled up.
			
			//Now to find out if they are worthy...
			int skillSum = Users.getProfile(player).getPowerLevel();
			
			// Power level is the sum of all skill levels, and it decides which package applies.
			String packageName = config.getPackageNameForLevel(skillSum);
			
			if(packageName == null || packageName.isEmpty()){return;} //The player is not worthy, fuck off!
			
			// Each package must opt in, so a matching power level alone does not trigger a rankup.
			if(!config.getBoolean(packageName + ".rankup_mcmmo_enabled")) return; //The user has stated they don't want automatic mcmmo rankups.
			
			String startingGroup = config.getString(packageName + ".startingGroup");
			String endingGroup = config.getString(packageName + ".endingGroup");
			
			// Either the wildcard node or the node for this one package is enough.
			if(!(pm.hasPermission(player, "rankup.rankup.*")||pm.hasPermission(player,"rankup.rankup." + packageName))){
				Utility.messagePlayer(player, "You don't have permission to use this command.");
				return;
			}
			
			// Both groups are checked before any change, so a bad config never leaves the player
			// with a group removed and none added.
			if(!pm.isValidGroup(startingGroup, player) || !pm.isValidGroup(endingGroup, player)){
				//GROUP IS INVALID
				Utility.messagePlayer(player, "There is an issue with config.yml. Ask those who can, to check it.");
				return;
			}

			// The player must be known, already hold the starting group and not yet hold the
			// ending group. The ending-group check stops a repeat level-up from running the swap
			// again.
			if((!pm.isValidPlayer(playerName, player)) || !(pm.getGroupName(playerName, player).contains(startingGroup)) || (pm.getGroupName(playerName, player).contains(endingGroup))){
				//The destination player is not in the correct rank.
				Utility.messagePlayer(player,"Target <player> is not in the correct Rank(Possibly because they have yet to log-in).");
				return;
			}
			
			//REMOVE/ADD GROUPS
			pm.removeGroup(playerName, player, startingGroup);
			pm.addGroup(playerName, player, endingGroup);
			
			//Message the player.
			if(player != null && player.isOnline()){
				Utility.messagePlayer(player, config.getString(packageName + ".rankup_mcmmo_message"));
			}
		}
		else{
			Utility.printConsole("Mcmmo not installed.");
		}

	}

}
