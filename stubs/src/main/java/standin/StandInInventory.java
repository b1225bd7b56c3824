// Stand-in for the Minecraft server's inventories: a title and its slots.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final ItemStack[] items;
	private final String title;

	public StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	/** Puts each stack into the first free slot; those that find none are handed back. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < stacks.length; i++) {
			// Each stack takes a whole empty slot, unlike Bukkit, which first fills matching
			// stacks and splits amounts above the maximum stack size.
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) {
				left.put(i, stacks[i]);
			} else {
				items[slot] = stacks[i];
			}
		}
		return left;
	}

	@SuppressWarnings("deprecation")
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title + ":");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				text.append(" [" + i + "] " + items[i].getAmount() + "x " + items[i].getType() + ":" + items[i].getData().getData());
			}
		}
		return text.toString();
	}
}
