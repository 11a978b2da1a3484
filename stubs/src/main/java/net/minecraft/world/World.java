// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

/** A world of blocks by position (block and metadata), with the players in it. */
public abstract class World {
    public final WorldProvider field_73011_w = new WorldProvider();
    public boolean field_72995_K;
    public List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    public List<Entity> field_72996_f = new ArrayList<Entity>();
    /** Items dropped in this stand-in world (no item entities are simulated). */
    public final List<ItemStack> dropped = new ArrayList<ItemStack>();
    private final Map<Long, Block> blocks = new HashMap<Long, Block>();
    private final Map<Long, Integer> metas = new HashMap<Long, Integer>();
    private long time;

    protected World(int dimension) { field_73011_w.field_76574_g = dimension; }

    private static long key(int x, int y, int z) { return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF); }

    /** The block a position holds until something is set there. */
    protected Block terrain(int y) { return Blocks.field_150350_a; }

    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(key(x, y, z));
        return block == null ? terrain(y) : block;
    }

    public int func_72805_g(int x, int y, int z) {
        Integer meta = metas.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        // Only height is checked; Minecraft also refuses x or z beyond 30,000,000 and runs the
        // updates and notifications the flags ask for, which are ignored here.
        if (y < 0 || y >= 256) return false;
        long k = key(x, y, z);
        if (block == null) block = Blocks.field_150350_a;
        if (block == terrain(y) && (meta & 15) == 0) { blocks.remove(k); metas.remove(k); }
        else { blocks.put(k, block); metas.put(k, meta & 15); }
        return true;
    }

    public boolean func_147449_b(int x, int y, int z, Block block) { return func_147465_d(x, y, z, block, 0, 3); }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        if (func_147437_c(x, y, z)) return false;
        blocks.put(key(x, y, z), func_147439_a(x, y, z));
        metas.put(key(x, y, z), meta & 15);
        return true;
    }

    public boolean func_147468_f(int x, int y, int z) { return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3); }

    public boolean func_147437_c(int x, int y, int z) { return func_147439_a(x, y, z) == Blocks.field_150350_a; }

    /** Breaks a block, dropping it as an item when asked. */
    public boolean func_147480_a(int x, int y, int z, boolean drop) {
        Block block = func_147439_a(x, y, z);
        if (block == Blocks.field_150350_a) return false;
        if (drop) block.func_149697_b(this, x, y, z, func_72805_g(x, y, z), 0);
        return func_147468_f(x, y, z);
    }

    public int func_72800_K() { return 256; }

    public long func_82737_E() { return time; }

    /**
     * Reads the same counter as total time; Minecraft keeps the day-cycle time separately.
     */
    public long func_72820_D() { return time; }

    public void tick() { time++; }

    /**
     * Always succeeds and only lists the entity; Minecraft also adds a player to the world's
     * player list and can refuse when the chunk is not loaded.
     */
    public boolean func_72838_d(Entity entity) { field_72996_f.add(entity); return true; }

    public void func_72956_a(Entity entity, String sound, float volume, float pitch) {}

    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {}

    public void func_72869_a(String particle, double x, double y, double z, double vx, double vy, double vz) {}

    public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer player : field_73010_i) if (player.func_70005_c_().equals(name)) return player;
        return null;
    }
}
