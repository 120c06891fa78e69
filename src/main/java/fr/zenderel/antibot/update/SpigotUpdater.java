/*
 * Reads one line from a URL made of a base address plus the resource id, compares it with the
 * plugin's own version and logs the result. The constructor does the read, so an empty reply or a
 * failed read reaches the caller as an IOException.
 */
package fr.zenderel.antibot.update;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.plugin.java.JavaPlugin;

public class SpigotUpdater {

	/** Logs whether SpigotMC has another version; antibot.updateUrl is where the id is appended. */
	public SpigotUpdater(JavaPlugin plugin, int resourceId) throws IOException {
		URL url = new URL(System.getProperty("antibot.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId);
		try (Scanner reader = new Scanner(url.openStream(), "UTF-8")) {
			if (!reader.hasNextLine()) {
				throw new IOException("No version at " + url);
			}
			String latest = reader.nextLine();
			// Only an exact match counts, so an older remote version is also announced as
			// available.
			if (latest.equals(plugin.getDescription().getVersion())) {
				plugin.getLogger().info("AntiBot is up to date.");
			} else {
				plugin.getLogger().info("Version " + latest + " is available at https://www.spigotmc.org/resources/" + resourceId + "/");
			}
		}
	}
}
