// Stand-in for the Bukkit API (not its code): only the members EconomyBridge reaches by reflection.
package org.bukkit;

import java.util.UUID;

/** A player known by UUID. */
public final class OfflinePlayer {
    private final UUID id;

    public OfflinePlayer(UUID id) { this.id = id; }

    public UUID getUniqueId() { return id; }
}
