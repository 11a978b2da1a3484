// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer func_73046_m() { return server; }

    public Teleporter func_85176_s() { return new Teleporter(this); }

    /** Particles sent to the players near a point: art, so nothing happens here. */
    public void func_147487_a(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
}
