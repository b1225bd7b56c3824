// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.plugin;

public interface ServicesManager {
	/** The registered provider of the service, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
