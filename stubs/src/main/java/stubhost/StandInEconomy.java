// Stand-in economy (not Vault's or any plugin's code): a small working Vault economy for the launcher and tests.
package stubhost;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Balances by UUID, each account opening with a starting balance. It is absent until enable()
 * registers it with the Bukkit services manager, where EconomyBridge finds it; disable() removes it.
 */
public final class StandInEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<UUID, Double>();
    private final double startingBalance;

    public StandInEconomy(double startingBalance) { this.startingBalance = startingBalance; }

    public static StandInEconomy enable(double startingBalance) {
        StandInEconomy economy = new StandInEconomy(startingBalance);
        Bukkit.getServicesManager().register(Economy.class, economy);
        return economy;
    }

    public static void disable() { Bukkit.getServicesManager().unregister(Economy.class); }

    @Override public boolean isEnabled() { return true; }

    @Override public String getName() { return "StandInEconomy"; }

    @Override public synchronized double getBalance(OfflinePlayer player) {
        Double balance = balances.get(player.getUniqueId());
        return balance == null ? startingBalance : balance;
    }

    @Override public synchronized boolean has(OfflinePlayer player, double amount) { return getBalance(player) >= amount; }

    @Override public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount < 0D) return new EconomyResponse(0D, balance, ResponseType.FAILURE, "Cannot withdraw negative funds");
        if (balance < amount) return new EconomyResponse(0D, balance, ResponseType.FAILURE, "Insufficient funds");
        balances.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
    }

    @Override public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount < 0D) return new EconomyResponse(0D, balance, ResponseType.FAILURE, "Cannot deposit negative funds");
        balances.put(player.getUniqueId(), balance + amount);
        return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
    }
}
