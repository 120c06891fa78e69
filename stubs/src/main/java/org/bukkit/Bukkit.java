// Stand-in for Bukkit's Bukkit class.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Server getScheduler() {
		return server;
	}

	public static Server getPluginManager() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		// This is a live, removable view here, while Bukkit's collection cannot be modified.
		return server.players.values();
	}

	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}
}
