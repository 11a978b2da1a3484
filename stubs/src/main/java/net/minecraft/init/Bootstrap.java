// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.init;

public class Bootstrap {
    /** Registers the stand-in's blocks and items. */
    public static void func_151354_b() {
        Blocks.field_150350_a.getClass();
        Items.field_151035_b.getClass();
    }
}
