// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
	private final Path configFile = Paths.get("plugins", description.getName(), "config.yml");
	private final Logger logger = new Logger(null, null) {
		@Override
		public void log(LogRecord record) {
			Server.print("[" + description.getName() + "] " + record.getMessage());
		}
	};
	private FileConfiguration config;

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	public void saveDefaultConfig() {
		try {
			if (Files.notExists(configFile)) {
				Files.createDirectories(configFile.getParent());
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// A missing file throws here, while Bukkit returns an empty configuration backed by
			// the jar's defaults.
			try (InputStream stream = Files.newInputStream(configFile)) {
				config = new FileConfiguration(stream);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void onEnable() {
	}
}
