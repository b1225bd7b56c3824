/*
 * Plugin entry point. On enable it requires a Vault economy provider, makes sure config.yml exists
 * and loads it, optionally creates the updater, and registers the inventory listener and both
 * commands. It keeps static state that other classes reach through getters: the economy, the
 * loaded config, the logger and the map of open selling inventories. getPrice and sendMessage read
 * the config, so they only work after onEnable has loaded it.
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

public class GoldenSellShop extends JavaPlugin{

	private static Logger log = Logger.getLogger("GoldenSellShop");
	private static Economy economy = null;
	/**
	 * The path is relative to the server's working directory, not built from getDataFolder.
	 */
	private static File configFile = new File("plugins/GoldenSellShop/config.yml");
	private static FileConfiguration config;
	
	/**
	 * Maps a player name to that player's open selling inventory; the sellshop command fills it
	 * and onDisable empties it.
	 */
	private static HashMap<String, Inventory> sellingInventories = new HashMap<String, Inventory>();
	
	@Override
	public void onEnable(){
		// Vault API
		if (!setupEconomy()) {
			log.severe("Must have vault & a currency plugin!");
			Bukkit.getPluginManager().disablePlugin(this);
			// Returning here skips loading the config and registering commands.
			return;
		}
		// Check directory
		File dir = new File("plugins/GoldenSellShop");
		if(!dir.exists()){
			dir.mkdirs();
		}
		// Check files
		if(!configFile.exists()){
			try {
				configFile.createNewFile();
				// Passing true overwrites the empty file just created with the bundled config.yml.
				saveResource("config.yml", true);
			} catch (IOException e) {
				log.severe("Could not create config.yml!");
			}
		}
		// Open files
		config = YamlConfiguration.loadConfiguration(configFile);
		// Check Updates
		if(config.getBoolean("AutoUpdate")){
			// The updater is only created when AutoUpdate is true in the loaded config.
			new Updater(this, 97251, getDataFolder(), Updater.UpdateType.DEFAULT, false);
		}
		// Events
		getServer().getPluginManager().registerEvents(new GoldenInventory(), this);
		// Commands
		GoldenCommand cmd = new GoldenCommand();
		this.getCommand("sellshop").setExecutor(cmd);
		this.getCommand("sellvalue").setExecutor(cmd);
	}
	
	@Override
	public void onDisable() {
		// Closing each open shop pays for it first.
		for(String name : sellingInventories.keySet().toArray(new String[0])){
			Bukkit.getPlayer(name).closeInventory();
		}
		sellingInventories.clear();
	}
	
	// Sets up economy
	private boolean setupEconomy() {
	        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
	        if (economyProvider != null) {
	            economy = economyProvider.getProvider();
	        }

	    // The result is false when no economy provider is registered, which makes onEnable disable
	    // the plugin.
	    return (economy != null);
	}
	
	// Sends the player a message with the prefix
	public static void sendMessage(Player player, String message){
		// The prefix is read from config on every call, with & codes translated, and placed before
		// the message.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConf().getString("Prefix")) + message);
	}
	
	// Gets the price of the item
	@SuppressWarnings("deprecation")
	public static double getPrice(ItemStack item){
		for(String itemName : config.getStringList("Items")){
			// Each Items entry is "typeId:data price" separated by a space; for example, "4:0 0.5"
			// matches an item with type id 4 and data 0, and returns 0.5.
			String[] split = itemName.split(" ");
			if(split[0].equals(item.getData().getItemTypeId() + ":" + item.getData().getData())){
				return Double.parseDouble(split[1]);
			}
		}
		// 0 means no entry matched, and callers treat that as an item that cannot be sold.
		return 0;	
	}
	
	// ------------------------------------------ GETTERS ------------------------------------------
	public static Logger getLog(){
		return log;
	}
	
	public static Economy getEconomy(){
		return economy;
	}
	
	public static FileConfiguration getConf(){
		return config;
	}
	
	public static HashMap<String, Inventory> getSellingInventories(){
		return sellingInventories;
	}
}
