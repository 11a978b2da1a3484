// Stand-in for the Bukkit API (not its code): only the members EconomyBridge reaches by reflection.
package org.bukkit;

import java.util.UUID;

import org.bukkit.plugin.ServicesManager;

/** Holds the services a plugin registers (stubhost.StandInEconomy registers a Vault economy). */
public final class Bukkit {
    private static final ServicesManager SERVICES = new ServicesManager();

    private Bukkit() {}

    public static ServicesManager getServicesManager() { return SERVICES; }

    public static OfflinePlayer getOfflinePlayer(UUID id) { return new OfflinePlayer(id); }
}
