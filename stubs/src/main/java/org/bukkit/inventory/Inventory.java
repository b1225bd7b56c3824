// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();

	String getTitle();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();

	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
