/*
 * Wraps the plugin's FileConfiguration, in which each top-level key is a package holding its
 * groups, trigger switches and rankup word. Setters change only the in-memory configuration, and
 * save() writes it to the file given at construction. Most methods catch exceptions and report
 * them to the console instead of throwing.
 */
package me.talnolio.Promotion;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import me.talnolio.Promotion.util.Utility;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
	private FileConfiguration config;
	private File file;
	
	ConfigManager(FileConfiguration config, File file) {
		this.config = config;
		this.file = file;
	}
	
	String getString(String path) {
		return config.getString(path);
	}
	
	Boolean getBoolean(String path) {
		return config.getBoolean(path);
	}
	
	/**
	 * Returns false only when config.set throws.
	 */
	boolean setValue(String path, Object value) {
		boolean successful = false;
		try {
			config.set(path, value);
			successful = true;
		} catch (Exception e) {
			Utility.printConsole("Error modifying config.yml");
		}
		
		return successful;
	}
	
	void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			Utility.printConsole("Error saving config.yml.");
		}
	}
	
	/**
	 * Gets all rankup words and links them to their package names
	 */
	HashMap<String, String> getAllWord_PackageHashMap() {
		HashMap<String, String> groupWord = new HashMap<String, String>();
		
		try {
			// Keys are read non-recursively, so only package names are visited. If two packages
			// share a word, the one visited later overwrites the earlier entry. E.g.
			// default.rankup_word "promote" gives {"promote" → "default"}.
			Set<String> keys = config.getKeys(false);
			for (String s : keys) {
				groupWord.put(getString(s + ".rankup_word"), s);
			}
			
			return groupWord;
		} catch (Exception e) {
			Utility.printConsole("Error retrieving information from config.yml.");
		}
		return groupWord;
	}

	/**
	 * Gets the package whose rankup_mcmmo_level equals the power level, or null if none does.
	 */
	String getPackageNameForLevel(int level) {
		try {
			for (String s : config.getKeys(false)) {
				// Compares against the level's decimal text, so level 50 matches a value read as
				// "50". The first package in key order wins.
				if (String.valueOf(level).equals(getString(s + ".rankup_mcmmo_level"))) {
					return s;
				}
			}
		} catch (Exception e) {
			Utility.printConsole("Error retrieving information from config.yml.");
		}
		return null;
	}

	Set<String> getAllPackageNames() {
		Set<String> packages = null;
		try {
			packages = config.getKeys(false);
		} catch (Exception e) {
			Utility.printConsole("Error getting package names from config.yml.");
		}
		
		return packages;
	}
	
	void addPackage(String packageName) {
		try {
			// These are the same empty and false fields onEnable gives the default package, so a
			// new package starts with command, word and sign all disabled.
			config.set(packageName + ".startingGroup", "");
			config.set(packageName + ".endingGroup", "");
			config.set(packageName + ".rankup_command_enabled", false);
			config.set(packageName + ".rankup_word_enabled", false);
			config.set(packageName + ".rankup_word", "");
			config.set(packageName + ".rankup_sign_enabled", false);
		} catch (Exception e) {
			Utility.printConsole("Error adding package to config.yml.");
		}
	}
	
	void removePackage(String packageName) {
		try {
			// Setting the package path to null removes its whole section.
			config.set(packageName, null);
		} catch (Exception e) {
			Utility.printConsole("Error removing package from config.yml.");
		}
	}
}
