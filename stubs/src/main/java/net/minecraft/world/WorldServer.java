// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.world;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer func_73046_m() { return server; }

    /** The overworld is flat: bedrock at 0, stone to 59, dirt to 62, grass at 63; the other dimensions are empty. */
    @Override
    protected Block terrain(int y) {
        if (field_73011_w.field_76574_g != 0 || y < 0 || y > 63) return Blocks.field_150350_a;
        return y == 0 ? Blocks.field_150357_h : y < 60 ? Blocks.field_150348_b : y < 63 ? Blocks.field_150346_d : Blocks.field_150349_c;
    }

    public Teleporter func_85176_s() { return new Teleporter(this); }

    /** Particles sent to the players near a point: art, so nothing happens here. */
    public void func_147487_a(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
}
