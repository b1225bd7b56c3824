// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public interface HumanEntity {
	String getName();

	ItemStack getItemInHand();

	InventoryView openInventory(Inventory inventory);
}
