// Stand-in for Forge for Minecraft 1.7.10 (not its code): only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class DimensionManager {
    public static WorldServer getWorld(int id) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server == null ? null : server.worlds.get(id);
    }

    public static WorldServer[] getWorlds() {
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server == null ? new WorldServer[0] : server.worlds.values().toArray(new WorldServer[0]);
    }

    public static Integer[] getIDs() {
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server == null ? new Integer[0] : server.worlds.keySet().toArray(new Integer[0]);
    }

    /**
     * Forge counts registered dimensions, loaded or not; this stub counts only loaded worlds.
     */
    public static boolean isDimensionRegistered(int id) { return getWorld(id) != null; }
}
