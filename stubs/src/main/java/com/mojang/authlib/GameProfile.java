// Stand-in for Mojang authlib (not its code): only the members this mod calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }

    public String getName() { return name; }

    @Override public boolean equals(Object o) { return o instanceof GameProfile && String.valueOf(id).equals(String.valueOf(((GameProfile) o).id)) && String.valueOf(name).equalsIgnoreCase(((GameProfile) o).name); }

    @Override public int hashCode() { return String.valueOf(name).toLowerCase().hashCode(); }
}
