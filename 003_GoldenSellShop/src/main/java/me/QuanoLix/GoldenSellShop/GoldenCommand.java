/*
 * Handles the sellshop command. A player holding GoldenSellShop.Use gets a new empty shop
 * inventory titled from the config's Title entry. The inventory is stored under the player's name
 * in the shared map before it is opened, so the listeners recognise the window as a shop.
 */
package me.QuanoLix.GoldenSellShop;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class GoldenCommand implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("sellshop")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(sender.hasPermission("GoldenSellShop.Use")) {
					String title = ChatColor.translateAlternateColorCodes('&', GoldenSellShop.getConf().getString("Title"));
					// 45 slots make five rows of nine, and the null holder ties the inventory to
					// no block or entity.
					Inventory sellingInventory = Bukkit.createInventory(null, 45, title);
					GoldenSellShop.getSellingInventories().put(player.getName(), sellingInventory);
					player.openInventory(sellingInventory);
				} else {
					GoldenSellShop.sendMessage(player, ChatColor.RED + "You do not have enough permission to open the sell shop!");
				}
			} else {
				sender.sendMessage("You must be a player to use this command!");
			}
		}
		// Returning true in every case stops the server from printing the command's usage text.
		return true;
	}
}
