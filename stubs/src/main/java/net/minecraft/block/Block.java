// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.block;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.World;

public class Block {
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();
    private String name;

    public Block(String name) {
        this.name = name;
        field_149771_c.func_82595_a(name, this);
    }

    public static Block func_149684_b(String name) { return (Block) field_149771_c.func_82594_a(name); }

    public String func_149739_a() { return "tile." + name; }

    public String func_149732_F() { return name; }

    public Item func_149650_a(int meta, java.util.Random random, int fortune) { return Item.func_150898_a(this); }

    private float hardness = 1.5F;

    public Block func_149711_c(float hardness) { this.hardness = hardness; return this; }

    public float func_149712_f(World world, int x, int y, int z) { return hardness; }

    /** Forge: what breaking the block drops, here the block's own item at its meta. */
    public java.util.ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune) {
        java.util.ArrayList<ItemStack> drops = new java.util.ArrayList<ItemStack>();
        Item item = Item.func_150898_a(this);
        if (item != null) drops.add(new ItemStack(item, 1, metadata));
        return drops;
    }

    /** Drops the block as an item: the stand-in world keeps what is dropped in a list. */
    public void func_149697_b(World world, int x, int y, int z, int meta, int fortune) {
        Item item = Item.func_150898_a(this);
        if (item != null && !world.field_72995_K) world.dropped.add(new ItemStack(item, 1, meta));
    }
}
