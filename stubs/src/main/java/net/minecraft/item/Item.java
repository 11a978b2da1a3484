// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.util.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();
    private static final Map<Block, Item> BLOCK_ITEMS = new LinkedHashMap<Block, Item>();
    private final String name;
    private int maxStackSize = 64;
    private int maxDamage;
    Block block;

    public Item(String name) {
        this.name = name;
        field_150901_e.func_82595_a(name, this);
    }

    public static Item blockItem(Block block) {
        Item item = new Item(Block.field_149771_c.func_148750_c(block));
        item.block = block;
        BLOCK_ITEMS.put(block, item);
        return item;
    }

    public static Item func_150898_a(Block block) { return BLOCK_ITEMS.get(block); }

    public static Item func_111206_d(String name) { return (Item) field_150901_e.func_82594_a(name); }

    public Item func_77625_d(int size) { maxStackSize = size; return this; }

    public Item func_77656_e(int damage) { maxDamage = damage; maxStackSize = 1; return this; }

    public int func_77639_j() { return maxStackSize; }

    public int func_77612_l() { return maxDamage; }

    public String func_77658_a() { return "item." + name; }

    /**
     * Minecraft returns the translated name; this stub returns the registry name after any colon,
     * such as iron_pickaxe.
     */
    public String func_77653_i(ItemStack stack) { return name.substring(name.indexOf(':') + 1); }
}
