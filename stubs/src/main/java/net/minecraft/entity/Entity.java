// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextId = 1;
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70143_R;
    public float field_70129_M;
    public int field_71093_bK;
    public boolean field_70128_L;
    public int field_70173_aa;
    protected UUID entityUniqueID = UUID.randomUUID();
    private final int entityId = nextId++;
    private NBTTagCompound customEntityData;

    protected Entity(World world) {
        this.field_70170_p = world;
        if (world != null) this.field_71093_bK = world.field_73011_w.field_76574_g;
    }

    public int func_145782_y() { return entityId; }

    public UUID func_110124_au() { return entityUniqueID; }

    /**
     * Minecraft also moves the entity's bounding box here; this stub only sets the three
     * coordinates.
     */
    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) { func_70107_b(x, y, z); field_70177_z = yaw; field_70125_A = pitch; }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch) { func_70012_b(x, y, z, yaw, pitch); }

    public void func_70106_y() { field_70128_L = true; }

    public double func_70011_f(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Forge's per-entity data. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    /**
     * Minecraft returns the entity type's translated name; this stub returns the Java class's
     * simple name.
     */
    public String func_70005_c_() { return getClass().getSimpleName(); }
}
