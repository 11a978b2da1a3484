// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack cursor;
    public boolean dirty;

    public InventoryPlayer(EntityPlayer player) { this.field_70458_d = player; }

    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null; }

    public int func_70302_i_() { return field_70462_a.length + field_70460_b.length; }

    public ItemStack func_70301_a(int slot) {
        if (slot < field_70462_a.length) return field_70462_a[slot];
        return field_70460_b[slot - field_70462_a.length];
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < field_70462_a.length) field_70462_a[slot] = stack;
        else field_70460_b[slot - field_70462_a.length] = stack;
    }

    public ItemStack func_70445_o() { return cursor; }

    public void func_70437_b(ItemStack stack) { cursor = stack; }

    /** Merges into matching stacks, then empty slots; what does not fit stays in the stack's size. */
    public boolean func_70441_a(ItemStack stack) {
        // Minecraft puts a damaged item whole into the first empty slot and, in creative mode,
        // empties the stack and reports success; this stub merges every item the same way and has
        // no creative case.
        if (stack == null || stack.field_77994_a <= 0) return false;
        int before = stack.field_77994_a;
        for (ItemStack slot : field_70462_a) {
            if (stack.field_77994_a <= 0) break;
            if (slot != null && slot.func_77969_a(stack) && ItemStack.func_77970_a(slot, stack) && slot.field_77994_a < slot.func_77976_d()) {
                int moved = Math.min(stack.field_77994_a, slot.func_77976_d() - slot.field_77994_a);
                slot.field_77994_a += moved;
                stack.field_77994_a -= moved;
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                int moved = Math.min(stack.field_77994_a, stack.func_77976_d());
                ItemStack put = stack.func_77946_l();
                put.field_77994_a = moved;
                field_70462_a[i] = put;
                stack.field_77994_a -= moved;
            }
        }
        return stack.field_77994_a < before;
    }

    public void func_70296_d() { dirty = true; }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        if (stack == null) return null;
        if (stack.field_77994_a <= amount) { func_70299_a(slot, null); return stack; }
        ItemStack split = stack.func_77946_l();
        split.field_77994_a = amount;
        stack.field_77994_a -= amount;
        return split;
    }
}
