// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public final class ItemStack {
    public int field_77994_a;
    private Item item;
    private int damage;
    public NBTTagCompound field_77990_d;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int size) { this(block, size, 0); }
    public ItemStack(Block block, int size, int meta) { this(Item.func_150898_a(block), size, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int size) { this(item, size, 0); }
    public ItemStack(Item item, int size, int meta) { this.item = item; this.field_77994_a = size; this.damage = meta; }

    public Item func_77973_b() { return item; }
    /** The icon to draw: the stand-in reads no art, so there is none. */
    public net.minecraft.util.IIcon func_77954_c() { return null; }
    public int func_77960_j() { return damage; }
    public void func_77964_b(int meta) { damage = meta; }
    public int func_77958_k() { return item.func_77612_l(); }
    public int func_77976_d() { return item.func_77639_j(); }
    public boolean func_77942_o() { return field_77990_d != null; }
    public NBTTagCompound func_77978_p() { return field_77990_d; }
    public void func_77982_d(NBTTagCompound tag) { field_77990_d = tag; }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        if (field_77990_d != null) copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        return copy;
    }

    public String func_77977_a() { return item.func_77658_a(); }

    public String func_82833_r() {
        if (field_77990_d != null && field_77990_d.func_150297_b("display", 10)) {
            NBTTagCompound display = field_77990_d.func_74775_l("display");
            if (display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        }
        return item.func_77653_i(this);
    }

    public ItemStack func_151001_c(String name) {
        if (field_77990_d == null) field_77990_d = new NBTTagCompound();
        if (!field_77990_d.func_150297_b("display", 10)) field_77990_d.func_74782_a("display", new NBTTagCompound());
        field_77990_d.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }

    public boolean func_82837_s() { return field_77990_d != null && field_77990_d.func_74775_l("display").func_74764_b("Name"); }

    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        // Minecraft's tooltip also lists the item's own information, enchantments, attribute
        // modifiers and, in advanced mode, ids and durability; this stub gives only the name and
        // lore, ignoring the advanced flag.
        List<String> lines = new ArrayList<String>();
        lines.add(func_82833_r());
        if (field_77990_d != null) {
            NBTTagList lore = field_77990_d.func_74775_l("display").func_150295_c("Lore", 8);
            for (int i = 0; i < lore.func_74745_c(); i++) lines.add(lore.func_150307_f(i));
        }
        return lines;
    }

    public boolean func_77969_a(ItemStack other) { return other != null && item == other.item && damage == other.damage; }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.field_77994_a == b.field_77994_a && a.func_77969_a(b) && func_77970_a(a, b);
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        // Minecraft stores the item's numeric id as a short under id; this stub stores the
        // registry name as a string, so tags written by one do not load in the other.
        tag.func_74778_a("id", Item.field_150901_e.func_148750_c(item));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) damage);
        if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d.func_74737_b());
        return tag;
    }

    public static ItemStack func_77949_a(NBTTagCompound tag) {
        Item item = Item.func_111206_d(tag.func_74779_i("id"));
        if (item == null) return null;
        ItemStack stack = new ItemStack(item, tag.func_74771_c("Count"), tag.func_74765_d("Damage"));
        if (tag.func_150297_b("tag", 10)) stack.field_77990_d = (NBTTagCompound) tag.func_74775_l("tag").func_74737_b();
        return stack;
    }

    /**
     * Minecraft puts the unlocalized name between count and damage; this stub uses the display
     * name, giving for example 1xiron_pickaxe@0.
     */
    @Override
    public String toString() { return field_77994_a + "x" + func_82833_r() + "@" + damage; }
}
