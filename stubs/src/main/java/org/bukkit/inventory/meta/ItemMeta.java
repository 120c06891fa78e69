// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

	private String displayName;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** No attributes are shown here. */
	public void addItemFlags(ItemFlag... flags) {
	}
}
