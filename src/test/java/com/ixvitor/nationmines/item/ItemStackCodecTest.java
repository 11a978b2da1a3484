/*
 * Checks that a stack with NBT is written as nbt64: text and decodes back equal to the original,
 * tag included. Plain item names are read with an optional namespace and @damage. An unknown item,
 * a bad nbt64 payload and a non-numeric damage each decode to null.
 */
package com.ixvitor.nationmines.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.init.Bootstrap;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

public class ItemStackCodecTest {
    @Test public void stacksWithNbtRoundTripAndPlainNamesAreRead() {
        // Bootstrap registers the vanilla items, so names resolve and Items fields are set.
        Bootstrap.func_151354_b();
        ItemStack stack = new ItemStack(Items.field_151045_i, 3, 2);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("dono", "Steve");
        stack.func_77982_d(tag);
        String text = ItemStackCodec.encode(stack);
        assertTrue(text.startsWith("nbt64:"));
        ItemStack back = ItemStackCodec.decode(text);
        assertTrue(ItemStack.func_77989_b(stack, back));
        assertEquals("Steve", back.func_77978_p().func_74779_i("dono"));

        ItemStack coal = ItemStackCodec.decode("minecraft:coal@1");
        assertTrue(coal.func_77973_b() == Items.field_151044_h);
        assertEquals(1, coal.func_77960_j());
        // A name with no namespace and no damage is found as well.
        assertTrue(ItemStackCodec.decode("diamond").func_77973_b() == Items.field_151045_i);
        assertNull(ItemStackCodec.decode("minecraft:nada"));
        assertNull(ItemStackCodec.decode("nbt64:%%%"));
        assertNull(ItemStackCodec.decode("minecraft:coal@x"));
    }
}
