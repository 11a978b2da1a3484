// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.util;

public class MathHelper {
    public static int func_76128_c(double value) { return (int) Math.floor(value); }

    public static int func_76125_a(int value, int min, int max) { return value < min ? min : value > max ? max : value; }

    public static double func_151237_a(double value, double min, double max) { return value < min ? min : value > max ? max : value; }

    public static float func_76126_a(float value) { return (float) Math.sin(value); }

    public static float func_76134_b(float value) { return (float) Math.cos(value); }
}
