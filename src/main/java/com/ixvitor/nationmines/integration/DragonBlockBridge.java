package com.ixvitor.nationmines.integration;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * No static initializer, so the class loads. Each method throws IllegalStateException.
 */
public final class DragonBlockBridge {
    private DragonBlockBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Throws instead of returning false, so it cannot guard calls to getTp, has, take or give.
     */
    public static boolean available() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int getTp(EntityPlayerMP mp) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean has(EntityPlayerMP mp, int amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * No amount is checked or moved; take and give throw before returning a boolean.
     */
    public static boolean take(EntityPlayerMP mp, int amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean give(EntityPlayerMP mp, int amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static NBTTagCompound data(EntityPlayerMP mp) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
