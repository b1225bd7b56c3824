/*
 * Handles two player commands. sellshop opens an empty 45-slot inventory, titled from config, and
 * records it in the plugin's shared map under the player's name. sellvalue builds an ItemStack
 * from the held item, or from a material name with an optional data byte and an optional amount,
 * and then reports its total price from GoldenSellShop.getPrice. Console senders get a plain
 * refusal, while replies to players go through GoldenSellShop.sendMessage, which adds the
 * configured prefix.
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

public class GoldenCommand implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Dispatch goes by the label typed, not by cmd, and is case-insensitive, so only
        // "sellshop" and "sellvalue" do anything.
        if (label.equalsIgnoreCase("sellshop")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (sender.hasPermission("GoldenSellShop.Use")) {
                    // Create inventory
                	String title = ChatColor.translateAlternateColorCodes('&', GoldenSellShop.getConf().getString("Title"));
                    // 45 slots are five rows of nine, and the title's & colour codes are
                    // translated first.
                    Inventory sellingInventory = Bukkit.createInventory(null, 45, title);
                    
                    // Put in list
                    GoldenSellShop.getSellingInventories().put(player.getName(), sellingInventory);
                    // Open Inventory
                    player.openInventory(sellingInventory);
                    
                }else{
                	GoldenSellShop.sendMessage(player, ChatColor.RED + "You do not have enough permission to open the sell shop!");
                }
            } else {
                sender.sendMessage("You must be a player to use this command!");
            }
        } else if(label.equalsIgnoreCase("sellvalue")){
        	if(sender instanceof Player){
        		Player player = (Player) sender;
        		if(player.hasPermission("GoldenSellShop.Value")){
            		// item stays null on every path that cannot resolve an item, and the checks
            		// after the argument parsing turn that null into an error reply.
            		ItemStack item = null;
            		if(args.length < 1){
            			// /sellvalue
            			item = player.getItemInHand();	
            		}else if(args.length == 1){
            			// /sellvalue dirt
            			// /sellvalue dirt:0
            			if(!args[0].contains(":")){
            				// /sellvalue dirt
            				Material material = Material.matchMaterial(args[0]);
            				// matchMaterial returns null for an unknown name, which leaves item
            				// null and leads to the usage reply.
            				if(material != null){
            					item = new ItemStack(material);
            				}	
            			}else{
            				// /sellvalue dirt:0
            				String[] split = args[0].split(":");
            				Material material = Material.matchMaterial(split[0]);
            				try{
            					// A missing or non-numeric data part, or one outside the byte
            					// range of -128 to 127, throws here; item stays null and the reply
            					// below is the usage.
            					byte data = Byte.parseByte(split[1]);
            					item = new ItemStack(material, 1, data);
            				}catch(Exception e){	
            				}
            			}
            		}else if(args.length == 2){
            			// /sellvalue stone 5
            			// /sellvalue stone:0 5
            			try{
            				// The amount is parsed before the item, so a bad amount skips item
            				// creation and triggers the amount error.
            				int amount = Integer.parseInt(args[1]);
            				if(!args[0].contains(":")){
            					// /sellvalue stone 5
                				Material material = Material.matchMaterial(args[0]);
                				if(material != null){
                					item = new ItemStack(material, amount);
                				}	
                			}else{
                				// /sellvalue stone:0 5
                				String[] split = args[0].split(":");
                				Material material = Material.matchMaterial(split[0]);
                				try{
                					byte data = Byte.parseByte(split[1]);
                					item = new ItemStack(material, amount, data);
                				}catch(Exception e){	
                				}
                			}
            			}catch(NumberFormatException e){
            				GoldenSellShop.sendMessage(player, ChatColor.RED + "Please specify a valid amount!");
            			}	
            		}else{
            			GoldenSellShop.sendMessage(player, ChatColor.RED + "Usage: /sellvalue <itemID:itemData> <amount>.");
            		}
            		// The price is computed for any item that was resolved, including the held
            		// item when no arguments are given.
            		if(item != null){
            			// getPrice gives the price of one unit, which is scaled by the stack size;
            			// for example, 2.5 per unit with an amount of 4 gives 10.0.
            			double price = GoldenSellShop.getPrice(item) * item.getAmount();
                		// A price of 0.0 means no Items entry matched the type and data, or the
                		// entry itself is priced at zero.
                		if(price != 0.0){
                			GoldenSellShop.sendMessage(player, ChatColor.GOLD + "The value of " + item.getAmount() + "x of " + item.getType().toString().toLowerCase()
                					+ " is $" + price + ".");
                		}else{
                			GoldenSellShop.sendMessage(player, ChatColor.RED + "That item cannot be sold!");
                		}
            		}else if(args.length < 3){
            			GoldenSellShop.sendMessage(player, ChatColor.RED + (args.length < 1 ? "You must be holding an item!" : "Usage: /sellvalue <itemID:itemData> <amount>."));
            		}
            		
            	}
        	}else{
        		sender.sendMessage("You must be a player to use this command!");
        	}   	
        }
    	
        // Always returning true stops Bukkit from printing the command's usage text.
        return true;
    }
    
}
