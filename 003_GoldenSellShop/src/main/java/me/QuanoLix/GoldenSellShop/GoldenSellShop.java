/*
 * Plugin entry point holding the shared static state: the Vault economy, the loaded config and the
 * map from player name to open shop inventory. onEnable must find an economy provider first, or it
 * disables the plugin before loading the config or registering the listener and command. The
 * static helpers let the listener and command read prices, send prefixed messages and pay players.
 */
package me.QuanoLix.GoldenSellShop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class GoldenSellShop extends JavaPlugin {
	
	private static Logger log = Logger.getLogger("GoldenSellShop");
	private static Economy economy = null; 
	private static File configFile = new File("plugins/GoldenSellShop/config.yml");
	private static FileConfiguration config;
	
	/**
	 * Keyed by player name; the command adds entries and the close handler removes them.
	 */
	private static HashMap<String, Inventory> sellingInventories = new HashMap<String, Inventory>();
	
	public void onEnable() {
		if(!setupEconomy()) {
			log.severe("Must have vault & a currency plugin!");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		File dir = new File("plugins/GoldenSellShop");
		if(!dir.exists()) dir.mkdirs();
		if(!configFile.exists()) {
			try {
				configFile.createNewFile();
				// With replace set to true, the bundled config.yml overwrites the empty file
				// created just above.
				saveResource("config.yml", true);
			} catch (IOException e) {
				log.severe("Could not create config.yml!");
			}
		}
		config = YamlConfiguration.loadConfiguration(configFile);
		Bukkit.getPluginManager().registerEvents(new GoldenInventory(), this);
		getCommand("sellshop").setExecutor(new GoldenCommand());
	}
	
	public void onDisable() {
		// Closing each open shop pays for it first.
		for(String name : sellingInventories.keySet().toArray(new String[0])) {
			Bukkit.getPlayer(name).closeInventory();
		}
		sellingInventories.clear();
	}
	
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		// True only when a provider was registered and it returned an economy.
		return (economy != null);
	}
	
	public static void sendMessage(Player player, String message) {
		// The prefix is read from the config and colour-translated on every call.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConf().getString("Prefix")) + message);
	}
	
	@SuppressWarnings("deprecation")
	public static double getPrice(ItemStack item) {
		// Entries are "<typeId>:<data> <price>"
		for(String itemName : config.getStringList("Items")) {
			String[] split = itemName.split(" ");
			// The first token must equal the item's type id and data value joined by a colon, so
			// the entry "264:0 5.0" prices an item with type id 264 and data 0 at 5.0.
			if(split[0].equals(item.getData().getItemTypeId() + ":" + item.getData().getData())) {
				return Double.parseDouble(split[1]);
			}
		}
		// Zero is how unlisted items are reported, and the listener treats it as "cannot be sold".
		return 0;
	}

	public static Logger getLog() {
		return log;
	}

	public static Economy getEconomy() {
		return economy;
	}
	
	public static FileConfiguration getConf() {
		return config;
	}

	public static HashMap<String, Inventory> getSellingInventories() {
		return sellingInventories;
	}
}
