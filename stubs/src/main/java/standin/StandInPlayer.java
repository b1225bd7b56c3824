// Stand-in for a player on the Minecraft server: permissions, messages, a hand, inventories.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
	/** Permission nodes the server grants, without regard to case, as on a server. */
	public final Set<String> permissions = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	public final List<String> messages = new ArrayList<String>();
	/** The player's own inventory; slot 0 is the hand. */
	public final PlayerInventory inventory = new StandInInventory(36, "Inventory");
	/** The inventory the player has open, or null. */
	public Inventory open;
	private final StandInServer server;
	private final String name;

	public StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
		server.players.put(name, this);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(0) != null ? inventory.getItem(0) : new ItemStack(Material.AIR);
	}

	public InventoryView openInventory(Inventory inventory) {
		open = inventory;
		System.out.println("[" + name + " opens] " + inventory.getTitle());
		return null;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void closeInventory() {
		server.callEvent(new InventoryCloseEvent(this));
		open = null;
	}
}
