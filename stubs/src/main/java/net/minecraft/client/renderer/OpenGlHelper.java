// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.renderer;

/** GL state: nothing is rendered in the stand-in. */
public class OpenGlHelper {
    public static int field_77478_a = 33984;
    public static int field_77476_b = 33985;

    public static void func_77473_a(int texture) {}
    public static void func_77475_a(int target, float x, float y) {}
    public static void func_148821_a(int a, int b, int c, int d) {}
}
