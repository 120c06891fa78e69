// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	protected final Map<String, Object> values;

	public FileConfiguration(InputStream yaml) {
		values = new Yaml().load(yaml);
	}

	public boolean getBoolean(String path) {
		// Only top-level keys work here, while Bukkit resolves dotted paths.
		return Boolean.TRUE.equals(values.get(path));
	}
}
