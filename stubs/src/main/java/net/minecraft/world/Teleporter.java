// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Teleporter {
    protected final WorldServer worldServerInstance;

    public Teleporter(WorldServer world) { this.worldServerInstance = world; }

    public void func_77185_a(Entity entity, double x, double y, double z, float yaw) {}

    public boolean func_77184_b(Entity entity, double x, double y, double z, float yaw) { return true; }

    public boolean func_85188_a(Entity entity) { return true; }

    public void func_85189_a(long time) {}
}
