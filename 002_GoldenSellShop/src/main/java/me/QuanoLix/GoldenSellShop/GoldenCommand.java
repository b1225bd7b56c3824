/*
 * Opens a 45-slot sell window for /sellshop and records it under the player's name so the close
 * listener can pay for what is left in it. For /sellvalue it builds an ItemStack from the held
 * item, or from a material or material:data argument with an optional amount. It then quotes that
 * stack's price from GoldenSellShop.getPrice. A null item after parsing falls through to an error
 * message.
 */
package me.QuanoLix.GoldenSellShop;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Serves both /sellshop and /sellvalue, told apart by the label typed, and returns true on every
 * path.
 */
public class GoldenCommand implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The label is the name or alias actually typed, compared without regard to case.
		if (label.equalsIgnoreCase("sellshop")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if(sender.hasPermission("GoldenSellShop.Use")) {
					// Creating the shop gui.
					String title = ChatColor.translateAlternateColorCodes('&', GoldenSellShop.getConf().getString("Title"));
					// 45 slots gives five rows of nine.
					Inventory sellingInventory = Bukkit.createInventory(null, 45, title);
					// Keyed by player name; GoldenInventory's close handler looks up this entry to
					// pay for the contents and then removes it.
					GoldenSellShop.getSellingInventories().put(player.getName(), sellingInventory);
					player.openInventory(sellingInventory);
				} else {
					GoldenSellShop.sendMessage(player, ChatColor.RED + "You do not have enough permission to open the sell shop!");
				}
			} else {
				sender.sendMessage("You must be a player to use this command!");
			}
		} else if (label.equalsIgnoreCase("sellvalue")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				// Without GoldenSellShop.Value nothing is sent back.
				if (player.hasPermission("GoldenSellShop.Value")) {
					ItemStack item = null;
					if (args.length < 1) {
						item = player.getItemInHand();
					} else if (args.length == 1) {
						// Getting material!
						if (!args[0].contains(":")) {
							// matchMaterial returns null for an unknown name, which leaves item
							// null.
							Material material = Material.matchMaterial(args[0]);
							if (material != null) {
								item = new ItemStack(material);
							}
						} else {
							// Getting item & model! 
							String[] split = args[0].split(":");
							Material material = Material.matchMaterial(split[0]);
							// A missing part after the colon, as in "stone:", or a number outside
							// -128..127 throws here and is swallowed, leaving item null.
							try {
								byte data = Byte.parseByte(split[1]);
								item = new ItemStack(material, 1, data);
							} catch (Exception ignored) {}
						}
					} else if (args.length == 2) {
						try {
							// The amount is parsed before the item, so a bad amount skips the
							// material lookup entirely.
							int amount = Integer.parseInt(args[1]);
							// Getting material!
							if (!args[0].contains(":")) {
								Material material = Material.matchMaterial(args[0]);
								if (material != null) {
									item = new ItemStack(material, amount);
								}
							} else {
								// Getting item & model! 
								String[] split = args[0].split(":");
								Material material = Material.matchMaterial(split[0]);
								try {
									byte data = Byte.parseByte(split[1]);
									item = new ItemStack(material, amount, data);
								} catch (Exception ignored) {}
							}
						} catch (NumberFormatException ex) {
							// A non-numeric amount leaves item null, so the usage below is also
							// sent.
							GoldenSellShop.sendMessage(player, ChatColor.RED + "Please specify a valid amount!");
						}
					} else {
						GoldenSellShop.sendMessage(player, ChatColor.RED + "Usage: /sellvalue <itemID:itemData> <amount>.");
					}
					// Getting price :)
					if (item != null) {
						// getPrice already applies the group multiple, so a listed price of 2.5
						// with a multiple of 2 quotes 5 × 10 = 50 for a stack of 10.
						double price = GoldenSellShop.getPrice(player, item) * item.getAmount();
						// Zero covers items not listed in Items and also an amount of 0.
						if (price != 0) {
							GoldenSellShop.sendMessage(player, ChatColor.GOLD + "The value of " + item.getAmount() + "x of " + item.getType().toString().toLowerCase() + " is $" + price + ".");
						} else {
							GoldenSellShop.sendMessage(player, ChatColor.RED + "That item cannot be sold!");
						}
					} else if (args.length < 3) {
						GoldenSellShop.sendMessage(player, ChatColor.RED + (args.length < 1 ? "You must be holding an item!" : "Usage: /sellvalue <itemID:itemData> <amount>."));
					}
				}
			} else {
				sender.sendMessage("You must be a player to use this command!");
			}
		}
		// Returning true keeps Bukkit from echoing the command's usage text.
		return true;
	}
}
