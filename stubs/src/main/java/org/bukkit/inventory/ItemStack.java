// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta itemMeta;

	public ItemStack(Material type, int amount, short damage) {
		// Amount and damage are ignored here, while Bukkit keeps both.
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return itemMeta != null;
	}

	public ItemMeta getItemMeta() {
		return hasItemMeta() ? itemMeta : new ItemMeta();
	}

	public void setItemMeta(ItemMeta itemMeta) {
		this.itemMeta = itemMeta;
	}
}
