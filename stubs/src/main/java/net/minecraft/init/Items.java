// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    static { Blocks.field_150350_a.getClass(); }

    public static final Item field_151039_o = tool("wooden_pickaxe", 59);
    public static final Item field_151050_s = tool("stone_pickaxe", 131);
    public static final Item field_151035_b = tool("iron_pickaxe", 250);
    public static final Item field_151005_D = tool("golden_pickaxe", 32);
    public static final Item field_151046_w = tool("diamond_pickaxe", 1561);
    public static final Item field_151044_h = new Item("coal");
    public static final Item field_151045_i = new Item("diamond");
    public static final Item field_151042_j = new Item("iron_ingot");
    public static final Item field_151043_k = new Item("gold_ingot");
    public static final Item field_151166_bC = new Item("emerald");
    public static final Item field_151137_ax = new Item("redstone");
    public static final Item field_151100_aR = new Item("dye");
    public static final Item field_151128_bU = new Item("quartz");
    public static final Item field_151074_bl = new Item("gold_nugget");
    public static final Item field_151055_y = new Item("stick");
    public static final Item field_151122_aG = new Item("book");
    public static final Item field_151156_bN = new Item("nether_star");

    private static Item tool(String name, int damage) { return new Item(name).func_77656_e(damage); }
}
