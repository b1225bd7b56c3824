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
	 * Keyed by player name. An entry exists from /sellshop until that player closes the inventory.
	 */
	private static HashMap<String, Inventory> sellingInventories = new HashMap<>();

	// ON ENABLE!
	@Override
	public void onEnable() {
		// Setting up vault!
		if (!setupEconomy()) {
			log.severe("Must have vault & a currency plugin!");
			// Returning here means commands and listeners are never registered without an economy.
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		// Creating folder!
		File dir = new File("plugins/GoldenSellShop");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Creating config if it does not exist.
		if (!configFile.exists()) {
			try {
				configFile.createNewFile();
				// With replace set to true, the bundled config.yml overwrites the empty file just
				// created.
				saveResource("config.yml", true);
			} catch (IOException e) {
				log.severe("Could not create config.yml!");
			}
		}
		config = YamlConfiguration.loadConfiguration(configFile);
		// Checking for updates!
		if (config.getBoolean("AutoUpdate")) {
			new Updater(this, 97251, this.getDataFolder(), Updater.UpdateType.DEFAULT, false);
		}
		// Updating config for group multiples!
		if (!config.contains("Groups")) {
			log.info("Adding a new configuration! Please read website on how to use it!");
			config.set("Groups.Vip", 1.25);
			config.set("Groups.Mvp", 2);
			config.set("Groups.Legend", 3);
			try {
				config.save(configFile);
			} catch (IOException e) {
				log.severe("Could not save config.yml)!");
			}
		}
		// Registering my events!
		Bukkit.getPluginManager().registerEvents(new GoldenInventory(), this);
		// Executor!
		GoldenCommand cmd = new GoldenCommand();
		getCommand("sellshop").setExecutor(cmd);
		getCommand("sellvalue").setExecutor(cmd);
	}
	
	// ON DISABLE!
	@Override
	public void onDisable() {
		// Closing each open shop pays for it first.
		for (String name : sellingInventories.keySet().toArray(new String[0])) {
			Bukkit.getPlayer(name).closeInventory();
		}
		sellingInventories.clear();
	}
	
	// Used for setting up economy (vault)
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
	
	// Sends a message to a player with the prefix.
	public static void sendMessage(Player player, String message) {
		// Prefix is read from the config on every message.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', GoldenSellShop.getConf().getString("Prefix")) + message);
	}
	
	/**
	 * Gets the value of a certain item, if not sold will return 0.
	 * @param player, the player.
	 * @param item, the item for which the price is required.
	 * @return price, price of the item (0 if not sellable).
	 */
	public static double getPrice(Player player, ItemStack item) {
		if (item != null) {
			for (String itemName : config.getStringList("Items")) {
				String[] split = itemName.split(" ");
				// Checking if an item is sold.
				if (split[0].equals(item.getData().getItemTypeId() + ":" + item.getData().getData())) {
					// A price that is not a number throws NumberFormatException to the caller.
					double price = Double.parseDouble(split[1]);
					// Returns the price multiplied by their multiple.
					return (price * (getMultiple(player)));
				}
			}
		}
		return 0;
	}
	
	/**
	 * Gets the player multiple.
	 * @param player, the player.
	 * @return multiple, the multiple of the player.
	 */
	public static double getMultiple(Player player) {
		// Players who match no group keep 1.0.
		double multiple = 1.0;
		// Running through all the groupName & seeing if a player has permission...
		for (String groupName : config.getConfigurationSection("Groups").getKeys(false)) {
			// If several group permissions are held, the group listed last wins, not the highest.
			if (player.hasPermission("GoldenSellShop." + groupName)) {
				multiple = config.getDouble("Groups." + groupName);
			}
		}
		return multiple;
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
