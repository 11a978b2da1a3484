package com.ixvitor.nationmines.item;

import net.minecraft.item.ItemStack;

/**
 * Every constructor and method here throws IllegalStateException, so no encode or decode call ever
 * returns.
 */
public final class ItemStackCodec {

    private static final String PREFIX = "nbt64:";

    private ItemStackCodec() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String encode(ItemStack stack) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static ItemStack decode(String s) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
