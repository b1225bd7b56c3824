// Stand-in for an economy plug-in behind Vault: balances in memory, each deposit logged.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player.getName()) + amount;
		balances.put(player.getName(), balance);
		Logger.getLogger("Economy").info("Deposited $" + amount + " to " + player.getName() + "; balance $" + balance);
		// The response has no success type or error message, unlike Vault's.
		return new EconomyResponse(amount, balance);
	}

	public double getBalance(String name) {
		return balances.containsKey(name) ? balances.get(name) : 0;
	}
}
