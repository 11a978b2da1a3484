// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.renderer;

/** Lighting: nothing is rendered in the stand-in. */
public class RenderHelper {
    public static void func_74518_a() {}
    public static void func_74519_b() {}
    public static void func_74520_c() {}
}
