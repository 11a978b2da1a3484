// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.renderer;

/** Item drawing in the hand: nothing is rendered in the stand-in. */
public class ItemRenderer {
    public static void func_78439_a(Tessellator tessellator, float maxU, float minV, float minU, float maxV, int width, int height, float thickness) {}
}
