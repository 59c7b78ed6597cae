/*
 * Looks up the Vault Permission provider registered with the Bukkit services manager and stores it
 * in a static field that every method delegates to, so the constructor must run before any check
 * or change. Player and group lookups go through the Player object; the playerName arguments are
 * never read.
 */
package me.talnolio.Promotion.Permissions;

import java.util.ArrayList;
import java.util.Arrays;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;

public class PermissionsManager implements Listener {
    
    public enum PermissionsType { 
    	PERMISSIONS_BUKKIT, 
    	PERMISSIONS3, 
    	PERMISSIONS_EX;
    }
    
    /**
     * Shared by all instances, so each new manager replaces the provider for every other one.
     */
    public static Permission perms = null;
    
    public PermissionsManager(ServicesManager manager) {
    	RegisteredServiceProvider<Permission> rsp = manager.getRegistration(Permission.class);
        perms = rsp.getProvider();
    }
    
    public boolean hasPermission(Player player, String node){
        return perms.has(player, node);
    }
    
    public void addPermission(Player player, String node){
    	perms.playerAdd(player, node);
    }
    
    public boolean isValidPlayer(String playerName, Player worldReference){
        // A player counts as valid when they belong to at least one group.
        if(perms.getPlayerGroups(worldReference).length > 0){
            return true;
        }
        return false;
    }
    
    public boolean isValidGroup(String groupName, Player worldReference){
    	String[] allGroups = perms.getGroups();
    	// Null is rejected before the lookup, and matching uses exact, case-sensitive equals.
    	if(groupName != null && Arrays.asList(allGroups).contains(groupName)) {
    		return true;
    	}
    	return false;
    }
    
    public ArrayList<String> getGroupName(String playerName, Player worldReference){
        ArrayList<String> groupNames = new ArrayList<String>();
        // An empty array yields an empty list.
        String[] allGroups = perms.getPlayerGroups(worldReference);
        for(int i=0;i<allGroups.length;i++){
            groupNames.add(allGroups[i]);
        }
        return groupNames;
    }
    
    public void removeGroup(String playerName, Player worldReference, String startingGroup){
        perms.playerRemoveGroup(worldReference, startingGroup);
    }
    
    public void addGroup(String playerName, Player worldReference, String endingGroup){
        perms.playerAddGroup(worldReference, endingGroup);
    }
}
