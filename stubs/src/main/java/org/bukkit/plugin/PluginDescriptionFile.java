package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says.
 */
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	/**
	 * Nothing checks for a missing name, main or version, unlike Bukkit, which throws.
	 */
	public PluginDescriptionFile(InputStream in) {
		yml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.get("commands");
	}
}
