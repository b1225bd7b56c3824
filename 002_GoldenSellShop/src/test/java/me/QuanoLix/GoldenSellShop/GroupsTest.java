/*
 * Checks the group multiples: the Groups section the plug-in saves on enabling, and how a
 * permission such as GoldenSellShop.Vip scales both the /sellvalue reply and the payout when the
 * shop closes.
 */
package me.QuanoLix.GoldenSellShop;

import static me.QuanoLix.GoldenSellShop.SellShopTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The group multiples that 002 adds. */
class GroupsTest {
	@Test
	void enablingAddsTheGroupsAndSavesThem() throws Exception {
		start(true, null);
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File("plugins/GoldenSellShop/config.yml"));
		// Key order is compared too, and getKeys keeps the order of the saved file.
		assertEquals(Arrays.asList("Vip", "Mvp", "Legend"), Arrays.asList(saved.getConfigurationSection("Groups").getKeys(false).toArray()));
		assertEquals(1.25, saved.getDouble("Groups.Vip"));
		assertEquals(2, saved.getDouble("Groups.Mvp"));
		assertEquals(3, saved.getDouble("Groups.Legend"));
	}

	@Test
	void aGroupMultipliesTheValueAndThePayout() throws Exception {
		start(true, null);
		player.permissions.add("GoldenSellShop.Value");
		player.permissions.add("GoldenSellShop.Vip");
		assertTrue(run("/sellvalue stone 2").get(0).endsWith("The value of 2x of stone is $" + price("1:0") * 1.25 * 2 + "."));
		openShop();
		player.open.setItem(0, stack("1:0", 2));
		player.closeInventory();
		// The payout on closing uses the same multiple as the quoted value.
		assertEquals(price("1:0") * 1.25 * 2, server.economy.getBalance("Steve"));
	}

	@Test
	void withSeveralGroupsTheOneListedLastWins() throws Exception {
		start(true, "Title: Shop\nPrefix: ''\nItems:\n- '1:0 4.0'\nGroups:\n  Mvp: 2\n  Vip: 1.25\n");
		player.permissions.addAll(Arrays.asList("GoldenSellShop.Value", "GoldenSellShop.Vip", "GoldenSellShop.Mvp"));
		// With stone at 4.0, Mvp 2 and Vip 1.25, the expected 5.0 is 4.0 times 1.25, so Vip,
		// listed last, applies rather than the 8.0 that Mvp would give.
		assertTrue(run("/sellvalue stone").get(0).endsWith("The value of 1x of stone is $5.0."));
	}
}
