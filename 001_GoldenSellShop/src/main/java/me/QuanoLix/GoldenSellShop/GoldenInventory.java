/*
 * Runs a player's sell-shop session while the player's name is a key in the shared map of selling
 * inventories. During the session, clicks on items with no price are cancelled. When the window
 * closes, each priced stack is paid out through the economy and each unpriced stack is handed
 * back. Removing the name at the end ends the session, so later closes and clicks by that player
 * are ignored.
 */
package me.QuanoLix.GoldenSellShop;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class GoldenInventory implements Listener {
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		Player player = (Player) event.getPlayer();
		if(GoldenSellShop.getSellingInventories().containsKey(event.getPlayer().getName())) {
			for(ItemStack item : GoldenSellShop.getSellingInventories().get(player.getName()).getContents()) {
				if(item != null) {
					// The configured price is per single item, so a stack of 16 priced at 2.5 each
					// pays 40.0.
					double price = GoldenSellShop.getPrice(item) * item.getAmount();
					// Unpriced items pay nothing and go back to the player.
					if(price != 0) {
						GoldenSellShop.getEconomy().depositPlayer(player, price);
						GoldenSellShop.sendMessage(player, ChatColor.GOLD + "You have sold " + item.getAmount() + "x " + item.getType().toString().toLowerCase() + " for $" + price + ".");
					} else {
						player.getInventory().addItem(item);
					}
				}
			}
			// The entry is removed only after the loop has read the inventory contents.
			GoldenSellShop.getSellingInventories().remove(player.getName());
		}
	}
	
	@EventHandler
	public void onInventoryMove(InventoryClickEvent event) {
		if(event.getWhoClicked() instanceof Player) {
			Player player = (Player) event.getWhoClicked();
			// Clicks outside the inventory window have no clicked inventory
			if(event.getClickedInventory() != null && event.getClickedInventory().getItem(event.getSlot()) != null) {
				if(GoldenSellShop.getSellingInventories().containsKey(player.getName())) {
					// This checks the item under the cursor in whichever inventory was clicked,
					// including the player's own, so unpriced items cannot be picked up while the
					// shop is open.
					if(GoldenSellShop.getPrice(event.getClickedInventory().getItem(event.getSlot())) == 0) {
						event.setCancelled(true);
						GoldenSellShop.sendMessage(player, ChatColor.RED + "You cannot sell that item!");
					}
				}
			}
		}
	}
}
