// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}

	/** An empty configuration when the file is missing or not YAML, as on a server. */
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			map = new Yaml().load(reader);
		} catch (Exception e) {
			Logger.getLogger("").severe("Cannot load " + file + ": " + e);
		}
		return new YamlConfiguration(map != null ? map : new LinkedHashMap<String, Object>());
	}
}
