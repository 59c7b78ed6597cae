package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: a YAML document as nested maps, read and written under
 * dotted paths such as "default.startingGroup". copyDefaults(true) copies the defaults added so far
 * into the places that have no value.
 */
public class FileConfiguration {
	private final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public class Options {
		public Options copyDefaults(boolean copy) {
			if (copy) {
				defaults.forEach((path, value) -> {
					if (get(path) == null) {
						set(path, value);
					}
				});
			}
			return this;
		}
	}

	private FileConfiguration(Map<String, Object> root) {
		this.root = root == null ? new LinkedHashMap<String, Object>() : root;
	}

	/**
	 * An absent file gives an empty configuration.
	 */
	public static FileConfiguration load(File file) {
		try {
			return new FileConfiguration(file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Values added by addDefault are never consulted here, unlike Bukkit, where get falls back to
	 * the default for an unset path.
	 */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * The top-level keys, in the file's order.
	 */
	public Set<String> getKeys(boolean deep) {
		// The deep argument is ignored in this stub and only top-level keys come back, unlike
		// Bukkit, where true also lists every nested path.
		return root.keySet();
	}

	/**
	 * A null value removes the path.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return new Options();
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}
}
