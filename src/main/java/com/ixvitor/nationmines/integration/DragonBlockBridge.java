package com.ixvitor.nationmines.integration;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * TP lives in the player's persistent NBT as JRMCore keeps it; available tells whether JRMCore is
 * loaded.
 */
public final class DragonBlockBridge {
    private DragonBlockBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Returns false when JRMCore is absent, so callers can guard calls to getTp, has, take or give.
     */
    public static boolean available() {
        try {
            Class.forName("JinRyuu.JRMCore.JRMCoreH", false, DragonBlockBridge.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static int getTp(EntityPlayerMP mp) {
        return Math.max(0, data(mp).func_74762_e("jrmcTpint"));
    }

    public static boolean has(EntityPlayerMP mp, int amount) {
        return amount <= 0 || getTp(mp) >= amount;
    }

    /**
     * take refuses a non-positive amount or more than the player holds; give caps at Integer.MAX_VALUE.
     */
    public static boolean take(EntityPlayerMP mp, int amount) {
        if (amount <= 0 || !has(mp, amount)) return false;
        data(mp).func_74768_a("jrmcTpint", getTp(mp) - amount);
        return true;
    }

    public static boolean give(EntityPlayerMP mp, int amount) {
        if (amount <= 0) return false;
        data(mp).func_74768_a("jrmcTpint", (int) Math.min(Integer.MAX_VALUE, (long) getTp(mp) + amount));
        return true;
    }

    private static NBTTagCompound data(EntityPlayerMP mp) {
        NBTTagCompound root = mp.getEntityData();
        if (!root.func_74764_b(EntityPlayer.PERSISTED_NBT_TAG)) root.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
        return root.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
    }
}
