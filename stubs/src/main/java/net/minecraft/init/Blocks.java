// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Blocks {
    public static final Block field_150350_a = new Block("air");
    public static final Block field_150348_b = block("stone");
    public static final Block field_150349_c = block("grass");
    public static final Block field_150346_d = block("dirt");
    public static final Block field_150347_e = block("cobblestone");
    public static final Block field_150354_m = block("sand");
    public static final Block field_150352_o = block("gold_ore");
    public static final Block field_150366_p = block("iron_ore");
    public static final Block field_150365_q = block("coal_ore");
    public static final Block field_150482_ag = block("diamond_ore");
    public static final Block field_150412_bA = block("emerald_ore");
    public static final Block field_150369_x = block("lapis_ore");
    public static final Block field_150450_ax = block("redstone_ore");
    public static final Block field_150343_Z = block("obsidian");
    public static final Block field_150357_h = block("bedrock");
    public static final Block field_150351_n = block("gravel");
    public static final Block field_150322_A = block("sandstone");
    public static final Block field_150424_aL = block("netherrack");
    public static final Block field_150449_bY = block("quartz_ore");

    private static Block block(String name) {
        Block block = new Block(name);
        Item.blockItem(block);
        return block;
    }
}
