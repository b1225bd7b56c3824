// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	/** The keys of this section, in file order; this stand-in reads no deeper than its own. */
	Set<String> getKeys(boolean deep);
}
