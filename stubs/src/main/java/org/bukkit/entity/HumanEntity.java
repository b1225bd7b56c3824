// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity {
	String getName();

	ItemStack getItemInHand();

	InventoryView openInventory(Inventory inventory);

	PlayerInventory getInventory();

	void closeInventory();
}
