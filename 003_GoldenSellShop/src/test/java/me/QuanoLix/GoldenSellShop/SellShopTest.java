/*
 * Loads the built plug-in from ../classes into a new StandInServer for each test and checks
 * enabling, /sellshop, the payout on closing and the click guard. start wipes the plugins folder
 * and replaces the static server, plugin and player that SellValueTest and GroupsTest also use, so
 * every test calls it first. Item keys have the form "<typeId>:<data>".
 */
package me.QuanoLix.GoldenSellShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import standin.StandInServer;
import standin.StandInPlayer;

/** The sell shop's jobs, with the plug-in in ../classes loaded by the stand-in server; 001 and 002 run these too. */
class SellShopTest {
	/**
	 * Relative paths mean the working directory must sit beside the classes folder that holds the
	 * built plug-in and its config.
	 */
	static final YamlConfiguration BUNDLED = YamlConfiguration.loadConfiguration(new File("../classes/config.yml"));
	static StandInServer server;
	static JavaPlugin plugin;
	static StandInPlayer player;

	static void delete(String folder) throws Exception {
		if (new File(folder).exists()) {
			// Reverse order deletes each file before its folder, since a folder that still has
			// entries cannot be deleted.
			Files.walk(new File(folder).toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	/** A new server folder; config, when not null, is written as config.yml first. */
	static void start(boolean economy, String config) throws Exception {
		delete("plugins");
		if (config != null) {
			new File("plugins/GoldenSellShop").mkdirs();
			// Written before the plug-in loads, so this file is found in place of the bundled one.
			Files.write(new File("plugins/GoldenSellShop/config.yml").toPath(), config.getBytes("UTF-8"));
		}
		server = new StandInServer(economy);
		plugin = server.load(new File("../classes"));
		player = new StandInPlayer(server, "Steve");
	}

	/** The bundled price of "<typeId>:<data>". */
	static double price(String key) {
		for (String entry : BUNDLED.getStringList("Items")) {
			// The trailing space keeps key 17:1 from matching an entry for 17:10; the first
			// matching entry gives the price.
			if (entry.startsWith(key + " ")) {
				return Double.parseDouble(entry.split(" ")[1]);
			}
		}
		throw new IllegalArgumentException(key);
	}

	static ItemStack stack(String key, int amount) {
		String[] split = key.split(":");
		// The id part may be a number or a name, and the data part becomes the stack's damage,
		// which holds the data value.
		return new ItemStack(Material.matchMaterial(split[0]), amount, Short.parseShort(split[1]));
	}

	/** What the player is sent in reply to a command line. */
	static List<String> run(String line) {
		// Cleared first so the returned list, the player's own rather than a copy, holds only this
		// line's replies.
		player.messages.clear();
		server.dispatch(player, line);
		return player.messages;
	}

	static void openShop() {
		player.permissions.add("GoldenSellShop.Use");
		server.dispatch(player, "/sellshop");
	}

	@Test
	void enablingWritesTheBundledConfigAndRegistersCommandAndListener() throws Exception {
		start(true, null);
		YamlConfiguration written = YamlConfiguration.loadConfiguration(new File("plugins/GoldenSellShop/config.yml"));
		for (String key : BUNDLED.getKeys(false)) {
			assertEquals(BUNDLED.get(key), written.get(key), key);
		}
		assertTrue(plugin.isEnabled());
		assertNotNull(plugin.getCommand("sellshop").getExecutor());
		assertFalse(server.handlers.isEmpty());
	}

	@Test
	void withoutAnEconomyThePluginDisablesItself() throws Exception {
		start(false, null);
		assertTrue(server.log.contains("Must have vault & a currency plugin!"));
		assertFalse(plugin.isEnabled());
		// The command keeps no executor once enabling is refused.
		assertNull(plugin.getCommand("sellshop").getExecutor());
	}

	@Test
	void sellshopOpensA45SlotShopTitledFromConfig() throws Exception {
		start(true, null);
		openShop();
		assertEquals(45, player.open.getSize());
		assertEquals(ChatColor.translateAlternateColorCodes('&', BUNDLED.getString("Title")), player.open.getTitle());
	}

	@Test
	void sellshopRefusesAPlayerWithoutPermissionAndTheConsole() throws Exception {
		start(true, null);
		assertTrue(run("/sellshop").get(0).endsWith("You do not have enough permission to open the sell shop!"));
		assertNull(player.open);
		server.dispatch(server.console, "/sellshop");
		assertTrue(server.log.contains("You must be a player to use this command!"));
	}

	@Test
	void closingTheShopPaysForPricedStacksOnceAndHandsBackTheRest() throws Exception {
		start(true, null);
		player.inventory.setItem(0, stack("1:0", 10));
		openShop();
		// This click carries the 10 stones from the player's slot 0 into the shop, as the payout
		// and the emptied slot below show.
		server.click(player, false, 0);
		// Set directly, so the click guard never sees the dirt.
		player.open.setItem(1, new ItemStack(Material.DIRT, 5));
		player.closeInventory();
		assertEquals(price("1:0") * 10, server.economy.getBalance("Steve"));
		assertEquals(1, player.messages.size());
		assertTrue(player.messages.get(0).endsWith("You have sold 10x stone for $" + price("1:0") * 10 + "."));
		// The unpriced dirt came back into the first free slot, 0, and sent no message.
		assertEquals("Inventory: [0] 5x DIRT:0", player.inventory.toString());
		// A second close finds no shop entry and pays nothing more.
		player.closeInventory();
		assertEquals(price("1:0") * 10, server.economy.getBalance("Steve"));
	}

	@Test
	void whileAShopIsOpenClicksOnUnpricedItemsAreCancelled() throws Exception {
		start(true, null);
		player.inventory.setItem(0, new ItemStack(Material.DIRT));
		player.inventory.setItem(1, stack("17:1", 1));
		assertFalse(server.click(player, false, 0).isCancelled());
		openShop();
		assertTrue(server.click(player, false, 0).isCancelled());
		assertTrue(player.messages.get(0).endsWith("You cannot sell that item!"));
		assertFalse(server.click(player, false, 1).isCancelled());
		// The allowed click put the priced log into the shop's first slot.
		assertNotNull(player.open.getItem(0));
	}

	@Test
	void theDataValueTellsItemsApartAndTheFirstMatchingEntryWins() throws Exception {
		start(true, "Title: Shop\nPrefix: ''\nItems:\n- '17:1 3.0'\n- '17:0 2.0'\n- '17:1 9.0'\n");
		openShop();
		player.open.setItem(0, stack("17:0", 1));
		player.open.setItem(1, stack("17:1", 1));
		player.closeInventory();
		// 17:0 pays 2.0 and 17:1 pays 3.0 from its first entry, the later 9.0 being skipped, so
		// 5.0 in all.
		assertEquals(5.0, server.economy.getBalance("Steve"));
	}
}
