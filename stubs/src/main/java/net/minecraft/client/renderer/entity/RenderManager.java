// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

/** Entity drawing: nothing is rendered in the stand-in. */
public class RenderManager {
    public static RenderManager field_78727_a = new RenderManager();
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;
    public float field_78735_i;
    public float field_78732_j;

    public boolean func_147940_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) { return true; }
}
