/*
 * Stand-in for the Minecraft server (Bukkit/Spigot) and Vault, which no registry serves: it loads
 * plug-ins, fires their events and runs commands; main() is the console that the README describes.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as server, plug-in manager and services manager at once: load gives each plug-in its own
 * class loader and enables it, registerEvents fills the shared handlers list that callEvent walks,
 * dispatch passes a line to the first plug-in with an executor for its label, and main drives
 * these from console input.
 */
public class StandInServer implements Server, PluginManager, ServicesManager {
	/** Each registered listener with one of its event handlers. */
	public final List<Object[]> handlers = new ArrayList<Object[]>();
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	public final MemoryEconomy economy = new MemoryEconomy();
	public final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	/** What the console is sent is logged, as on a server. */
	public final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			Logger.getLogger("Console").info(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final RegisteredServiceProvider<Economy> economyProvider;

	public StandInServer(boolean withEconomy) {
		Bukkit.setServer(this);
		economyProvider = withEconomy ? new RegisteredServiceProvider<Economy>(economy) : null;
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** Loads a plug-in jar or folder with a class loader of its own, and enables it. */
	public JavaPlugin load(File file) throws Exception {
		ClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(this, description, new File("plugins", description.getName()));
		plugins.add(plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	/** Runs a command line with the label as typed; on false, sends the default usage. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			// In this stub, unlike Bukkit, the command's permission is never tested, and a false
			// result sends only the slash and the label, whatever usage plugin.yml gives.
			if (command != null && command.getExecutor() != null) {
				if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage("/" + words[0].toLowerCase());
				}
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	/** A click on a slot of the open inventory (top) or the player's own; unless cancelled, the stack moves across. */
	public InventoryClickEvent click(StandInPlayer player, boolean top, int slot) {
		Inventory clicked = top ? player.open : player.inventory;
		Inventory other = top ? player.inventory : player.open;
		InventoryClickEvent event = new InventoryClickEvent(player, clicked, slot);
		callEvent(event);
		ItemStack item = clicked != null ? clicked.getItem(slot) : null;
		if (!event.isCancelled() && item != null && other != null && other.addItem(item).isEmpty()) {
			clicked.setItem(slot, null);
		}
		return event;
	}

	/**
	 * Handlers run in the order they were registered, and cancelled events still reach every
	 * handler; Bukkit instead sorts handlers by EventPriority and honours ignoreCancelled.
	 */
	public void callEvent(Object event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (Exception e) {
					Logger.getLogger("").severe("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/**
	 * Unlike Bukkit, this only flips the enabled flag, so the plug-in's listeners stay in handlers
	 * and still receive events.
	 */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service == Economy.class ? (RegisteredServiceProvider<T>) economyProvider : null;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	/**
	 * The holder is dropped here, whereas Bukkit keeps it for the inventory's getHolder.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/** Looks in the plug-in first, so that each plug-in has classes of its own, then in the server. */
	static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					loaded = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
			return loaded;
		}

		@Override
		public URL getResource(String name) {
			URL url = findResource(name);
			return url != null ? url : super.getResource(name);
		}
	}

	/** The console: one player, Steve, and the lines that the README lists. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(!args[0].equals("--no-economy"));
		JavaPlugin plugin = server.load(new File(args[args.length - 1]));
		StandInPlayer player = new StandInPlayer(server, "Steve");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].startsWith("/")) {
					server.dispatch(player, line);
				} else if (words[0].equals("console")) {
					server.dispatch(server.console, line.trim().substring(7));
				} else if (words[0].equals("perm")) {
					if (!player.permissions.remove(words[1])) {
						player.permissions.add(words[1]);
					}
					System.out.println("Steve's permissions: " + player.permissions);
				} else if (words[0].equals("give")) {
					String[] item = (words[1] + ":0").split(":");
					player.inventory.addItem(new ItemStack(Material.matchMaterial(item[0]), words.length > 2 ? Integer.parseInt(words[2]) : 1, Short.parseShort(item[1])));
					System.out.println(player.inventory);
				} else if (words[0].equals("click")) {
					server.click(player, words[1].equals("top"), Integer.parseInt(words[2]));
				} else if (words[0].equals("close")) {
					player.closeInventory();
				} else if (words[0].equals("inv")) {
					System.out.println(player.open != null ? player.open + "\n" + player.inventory : player.inventory);
				} else if (!words[0].isEmpty()) {
					System.out.println("Unknown line; the README lists them.");
				}
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.disablePlugin(plugin);
	}
}
