/*
 * Checks /sellvalue replies and the automatic update download through the static server, player
 * and helpers of SellShopTest. Reply checks grant GoldenSellShop.Value and compare the end of the
 * first message with bundled prices times the amount. The update test serves jars from a local
 * site folder and polls the server log for the outcome instead of checking once start returns.
 */
package me.QuanoLix.GoldenSellShop;

import static me.QuanoLix.GoldenSellShop.SellShopTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateSite;

/** /sellvalue and the update check, which 001 adds; 002 runs these tests too. */
class SellValueTest {
	/**
	 * Only the ending is compared, so a prefix or colour before the reply text is ignored; the
	 * failure message lists everything the player was sent.
	 */
	static void assertReply(String line, String reply) {
		assertTrue(run(line).get(0).endsWith(reply), line + ": " + player.messages);
	}

	@Test
	void sellvalueValuesTheHeldStackAndNamedItems() throws Exception {
		start(true, null);
		player.permissions.add("GoldenSellShop.Value");
		player.inventory.setItem(0, stack("1:0", 3));
		// With no arguments the 3 stones put in slot 0 are valued, so the expected sum is three
		// times the bundled 1:0 price.
		assertReply("/sellvalue", "The value of 3x of stone is $" + price("1:0") * 3 + ".");
		assertReply("/sellvalue STONE", "The value of 1x of stone is $" + price("1:0") + ".");
		// A name with a data value resolves to the 17:1 entry, since LOG has id 17.
		assertReply("/sellvalue log:1", "The value of 1x of log is $" + price("17:1") + ".");
		assertReply("/sellvalue stone 5", "The value of 5x of stone is $" + price("1:0") * 5 + ".");
		assertReply("/sellvalue 17:1 4", "The value of 4x of log is $" + price("17:1") * 4 + ".");
	}

	@Test
	void sellvalueRefusals() throws Exception {
		start(true, null);
		player.permissions.add("GoldenSellShop.Value");
		assertReply("/sellvalue nothing", "Usage: /sellvalue <itemID:itemData> <amount>.");
		assertReply("/sellvalue stone x", "Please specify a valid amount!");
		assertReply("/sellvalue stone 1 2", "Usage: /sellvalue <itemID:itemData> <amount>.");
		// Dirt exists as a material but has no bundled price, so it gets this refusal rather than
		// the usage line.
		assertReply("/sellvalue dirt", "That item cannot be sold!");
	}

	/** Waits for the update check to log a message that contains text. */
	static void awaitLog(String text) throws InterruptedException {
		// Up to 100 polls 100 ms apart, about ten seconds, before failing with the whole log.
		for (int i = 0; i < 100; i++) {
			synchronized (server.log) {
				for (String message : server.log) {
					if (message.contains(text)) {
						return;
					}
				}
			}
			Thread.sleep(100);
		}
		fail("not logged: " + text + " in " + server.log);
	}

	static void release(String version) throws Exception {
		new File("site/97251").mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream("site/97251/GoldenSellShop-" + version + ".jar"))) {
			jar.putNextEntry(new ZipEntry("plugin.yml"));
			// The version is quoted so YAML keeps 99.0 as text instead of reading a number.
			jar.write(("name: GoldenSellShop\nversion: '" + version + "'\n").getBytes("UTF-8"));
		}
	}

	@Test
	void autoUpdateDownloadsANewerVersionOnly() throws Exception {
		HttpServer site = UpdateSite.start(new File("site"), 0);
		System.setProperty("updater.host", "http://127.0.0.1:" + site.getAddress().getPort());
		String config = new String(Files.readAllBytes(new File("../classes/config.yml").toPath()), "UTF-8").replace("AutoUpdate: false", "AutoUpdate: true");
		try {
			delete("site");
			// Offering the built version itself must log that it is the newest and download
			// nothing.
			release(new PluginDescriptionFile(new FileInputStream("../classes/plugin.yml")).getVersion());
			start(true, config);
			awaitLog("is the newest version");
			assertFalse(new File("plugins/update").exists());
			release("99.0");
			start(true, config);
			awaitLog("Downloaded");
			assertTrue(new File("plugins/update/GoldenSellShop-99.0.jar").exists());
		} finally {
			site.stop(0);
		}
	}
}
