/*
 * Stand-in for the third-party update checker that plug-ins carry in their own package, which no
 * registry serves; the 001 and 002 builds add this folder as a source root. It asks the update site
 * (the system property updater.host) for the newest file and downloads it unless it is running.
 */
package me.QuanoLix.GoldenSellShop;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Updater {
	public enum UpdateType {
		/** Downloads a newer version into the update folder. */
		DEFAULT
	}

	public Updater(final Plugin plugin, final int id, final File folder, UpdateType type, boolean announce) {
		Thread thread = new Thread(() -> {
			try {
				URL query = new URL(System.getProperty("updater.host", "https://api.curseforge.com") + "/servermods/files?projectIds=" + id);
				JsonArray files = JsonParser.parseReader(new InputStreamReader(query.openStream(), StandardCharsets.UTF_8)).getAsJsonArray();
				if (files.size() == 0) {
					plugin.getLogger().info("No files found for project " + id + ".");
					return;
				}
				JsonObject newest = files.get(files.size() - 1).getAsJsonObject();
				String name = newest.get("name").getAsString();
				if (name.substring(name.lastIndexOf(" v") + 2).equals(plugin.getDescription().getVersion())) {
					plugin.getLogger().info(name + " is the newest version.");
					return;
				}
				File update = new File(folder.getParentFile(), "update");
				update.mkdirs();
				File jar = new File(update, newest.get("fileName").getAsString());
				try (InputStream in = new URL(newest.get("downloadUrl").getAsString()).openStream()) {
					Files.copy(in, jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				plugin.getLogger().info("Downloaded " + name + " to " + jar + ".");
			} catch (Exception e) {
				plugin.getLogger().warning("Could not check for updates: " + e);
			}
		}, "Updater");
		thread.setDaemon(true);
		thread.start();
	}
}
