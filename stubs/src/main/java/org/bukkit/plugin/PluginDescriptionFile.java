// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration {

	public PluginDescriptionFile(InputStream stream) {
		super(stream);
	}

	public String getName() {
		return (String) values.get("name");
	}

	public String getVersion() {
		// A missing version gives "null" here, while Bukkit rejects such files.
		return String.valueOf(values.get("version"));
	}

	public String getMain() {
		return (String) values.get("main");
	}
}
