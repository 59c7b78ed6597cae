package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: a plug-in's server, description, state and config.yml, kept in
 * plugins/NAME/ of the server's folder.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private boolean enabled;
	private FileConfiguration config;

	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File(Server.folder, "plugins/" + description.getName());
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The state changes first, then onEnable or onDisable runs.
	 */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, no config.yml bundled in the plug-in's jar is applied as defaults;
			// only the file on disk is read.
			config = FileConfiguration.load(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			System.out.println("Could not save config.yml: " + e);
		}
	}
}
