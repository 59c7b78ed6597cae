/*
 * Plugin entry point. On enable it makes sure config.yml has the default package. It then builds
 * one ConfigManager and one PermissionsManager and hands them to every command executor and
 * listener, so all triggers read and change the same in-memory configuration.
 */
package me.talnolio.Promotion;

import java.io.File;

import me.talnolio.Promotion.Permissions.PermissionsManager;
import me.talnolio.Promotion.util.Utility;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Promotion extends JavaPlugin {
	private ConfigManager config;
	private PermissionsManager pm;
	
	@Override
	public void onDisable() {
		Utility.printConsole("Disabled!");
	}

	@Override
	public void onEnable() {
		Utility.printConsole("Loading...");
		
		FileConfiguration configFile = getConfig();
		String packageName = "default";
		//Initialise items in configuration if they do not already exist.
		configFile.addDefault(packageName + ".startingGroup", "");
		configFile.addDefault(packageName + ".endingGroup", "");
		configFile.addDefault(packageName + ".rankup_command_enabled", false);
		configFile.addDefault(packageName + ".rankup_word_enabled", false);
		configFile.addDefault(packageName + ".rankup_word", "");
		configFile.addDefault(packageName + ".rankup_sign_enabled", false);
		
		// copyDefaults puts the defaults into the live configuration, so saveConfig writes any
		// missing keys to disk without replacing values already set.
		configFile.options().copyDefaults(true);
		saveConfig();
		
		//Initialise other managers
		config = new ConfigManager(configFile, new File(getDataFolder(), "config.yml"));
		// This value is read from a top-level rankup_permissions key, not from a package section.
		pm = new PermissionsManager(this, config.getString("rankup_permissions"));
		
		//Register Plugin Events and link commands to handlers
		if (this.isEnabled()) {
			PluginManager pluginManager = getServer().getPluginManager();
			
			getServer().getPluginCommand("rankup").setExecutor(new CommandTrigger(this, config, pm));
			
			pluginManager.registerEvents(new WordTrigger(config, pm), this);
			
			getServer().getPluginCommand("ru").setExecutor(new UtilityCommand(this, config, pm));
			
			SignTrigger signTrigger = new SignTrigger(this, config, pm);
			pluginManager.registerEvents(signTrigger, this);
			// SignPlace is an inner class, so it is created through signTrigger and uses that
			// listener's PermissionsManager.
			pluginManager.registerEvents(signTrigger.new SignPlace(), this);
			
			// Registered only when mcMMO is enabled, so a server without it never loads its event class.
			McmmoTrigger mcmmoTrigger = new McmmoTrigger(this, config, pm);
			if (mcmmoTrigger.enabled) {
				pluginManager.registerEvents(mcmmoTrigger, this);
			}
			
			if (pm.getPermissionsType().equals(PermissionsManager.PermissionsType.PERMISSIONS_BUKKIT)) {
				pluginManager.registerEvents(pm, this);
			}
		}
		
		Utility.printConsole("Finished!");
	}
	
	/**
	 * Disables this plugin through the server's plugin manager for other classes in the package.
	 */
	void disablePlugin() {
		getServer().getPluginManager().disablePlugin(this);
	}

}
