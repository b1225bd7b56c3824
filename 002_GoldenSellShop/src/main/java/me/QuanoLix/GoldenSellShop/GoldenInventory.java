/*
 * Pays players for what they leave in their sell window when it closes. While a window is open, it
 * also stops clicks on items that have no price. Both handlers find the window through
 * GoldenSellShop's name-keyed map, which /sellshop fills.
 */
package me.QuanoLix.GoldenSellShop;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GoldenInventory implements Listener {
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		Player player = (Player) event.getPlayer();
		// Only closing a registered sell window pays out; other inventories are ignored.
		if (GoldenSellShop.getSellingInventories().containsKey(event.getPlayer().getName())) {
			Inventory sellingInventory = GoldenSellShop.getSellingInventories().get(player.getName());
			// Running through all the inventory slots.
			for (ItemStack item : sellingInventory.getContents()) {
				if (item != null) {
					// For example, a stack of 10 at a per-item price of 5, already multiplied by
					// the group, deposits 50.
					double price = GoldenSellShop.getPrice(player, item) * item.getAmount();
					if (price != 0) {
						GoldenSellShop.getEconomy().depositPlayer(player, price);
						GoldenSellShop.sendMessage(player, ChatColor.GOLD + "You have sold " + item.getAmount() + "x " + item.getType().toString().toLowerCase() + " for $" + price + ".");
					} else {
						// Unpriced items go back to the player's own inventory instead of being
						// paid for.
						player.getInventory().addItem(item);
					}
				}
			}
			// Removing the inventory!
			GoldenSellShop.getSellingInventories().remove(player.getName());
		}
	}
	
	@EventHandler
	public void onInventoryMove(InventoryClickEvent event) {
		// Checks to make sure the person is a player.
		if (event.getWhoClicked() instanceof Player) {
			Player player = (Player) event.getWhoClicked();
			try {
				// Clicking outside the window gives a null clicked inventory, and the resulting
				// exception is dropped by the empty catch.
				if (event.getClickedInventory().getItem(event.getSlot()) != null) {
					if (GoldenSellShop.getSellingInventories().containsKey(player.getName())) {
						// The check applies to any clicked inventory, including the player's own,
						// so unpriced items cannot be picked up by clicking while the shop is
						// open.
						if (GoldenSellShop.getPrice(player, event.getClickedInventory().getItem(event.getSlot())) == 0) {
							event.setCancelled(true);
							GoldenSellShop.sendMessage(player, ChatColor.RED + "You cannot sell that item!");
						}
					}
				}
			} catch (Exception ex) {}
		}
	}
}
