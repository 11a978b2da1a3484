package com.ixvitor.nationmines.item;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.IOException;
import java.util.Base64;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Turns item stacks into config text and back. decode gives null for text it cannot read.
 */
public final class ItemStackCodec {

    private static final String PREFIX = "nbt64:";

    private ItemStackCodec() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String encode(ItemStack stack) {
        if (stack == null) return "";
        try {
            // The whole stack, NBT of other mods included, as gzip'd NBT in Base64.
            return PREFIX + Base64.getEncoder().encodeToString(CompressedStreamTools.func_74798_a(stack.func_77955_b(new NBTTagCompound())));
        } catch (IOException e) {
            return "";
        }
    }

    public static ItemStack decode(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String text = s.trim();
        try {
            if (text.startsWith(PREFIX)) {
                byte[] data = Base64.getDecoder().decode(text.substring(PREFIX.length()));
                return ItemStack.func_77949_a(CompressedStreamTools.func_152457_a(data, NBTSizeTracker.field_152451_a));
            }
            // A plain name: "mod:item" or "mod:item@meta", as in the sell prices.
            int at = text.lastIndexOf('@');
            String name = at > 0 ? text.substring(0, at) : text;
            int meta = at > 0 ? Integer.parseInt(text.substring(at + 1)) : 0;
            int colon = name.indexOf(':');
            Item item = colon > 0 ? GameRegistry.findItem(name.substring(0, colon), name.substring(colon + 1))
                    : GameRegistry.findItem("minecraft", name);
            return item == null ? null : new ItemStack(item, 1, meta);
        } catch (Exception e) {
            // An unreadable entry counts as no item.
            return null;
        }
    }
}
