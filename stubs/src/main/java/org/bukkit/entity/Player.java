// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;

public class Player {

	private final String name;
	private Inventory openInventory;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public void sendMessage(String message) {
		Server.print(name + " reads " + message);
	}

	public Inventory getOpenInventory() {
		// This is null here when nothing is open, while Bukkit always returns a view.
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		Server.print(name + " sees " + inventory.getTitle());
	}

	public void closeInventory() {
		openInventory = null;
	}

	public void kickPlayer(String reason) {
		if (Bukkit.getOnlinePlayers().remove(this)) {
			openInventory = null;
			Server.print(name + " is kicked: " + reason);
		}
	}
}
