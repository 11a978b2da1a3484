package com.ixvitor.nationmines.integration;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * No static initializer, so the class loads. Every permission check below throws rather than
 * returning true or false.
 */
public final class PermissionBridge {
    private PermissionBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean isAdmin(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean has(EntityPlayerMP player, String node) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * The all flag and the list contents are ignored, and an empty or null list throws the same
     * way.
     */
    public static boolean groups(EntityPlayerMP player, List<String> groups, boolean all) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * No LuckPerms lookup happens; the method throws before using player or group.
     */
    private static boolean inLuckPermsGroup(EntityPlayerMP player, String group) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Object compatibleInvoke(Object target, String methodName, Object argument) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean vanillaCommandAllowed(EntityPlayerMP player, int level, String suggested) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
