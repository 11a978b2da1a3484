/*
 * Answers permission questions for a player. isAdmin, has and groups ask LuckPerms through
 * reflection, calling its API by method name, and fall back to the player's level-2 check when
 * LuckPerms cannot answer. A blank node counts as granted. Group membership is the LuckPerms node
 * group.<name in lower case>.
 */
package com.ixvitor.nationmines.integration;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import com.ixvitor.nationmines.config.MineConfig;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Admin is an op or a holder of the admin node; nodes and groups are asked of LuckPerms by
 * reflection, and without it nodes fall back to the op check.
 */
public final class PermissionBridge {
    private PermissionBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean isAdmin(EntityPlayerMP player) {
        if (player == null) return false;
        // Reads the loaded config, so MineConfig.DATA must be set before this is called.
        String node = MineConfig.DATA.general.adminPermission;
        // The level-2 check passes first, so LuckPerms is asked only for players below it.
        if (vanillaCommandAllowed(player, 2, node == null ? "" : node.trim())) return true;
        // Without this guard, has would grant a blank node to everyone, making every player an
        // admin.
        return node != null && !node.trim().isEmpty() && has(player, node);
    }

    public static boolean has(EntityPlayerMP player, String node) {
        if (node == null || node.trim().isEmpty()) return true;
        if (player == null) return false;
        try {
            Object api = Class.forName("net.luckperms.api.LuckPermsProvider").getMethod("get").invoke(null);
            // A null argument to compatibleInvoke means a call with no arguments.
            Object user = compatibleInvoke(compatibleInvoke(api, "getUserManager", null), "getUser", player.func_110124_au());
            // A user LuckPerms has not loaded falls through to the level-2 check below.
            if (user != null) {
                Object data = compatibleInvoke(compatibleInvoke(user, "getCachedData", null), "getPermissionData", null);
                // Only a TRUE result grants; false and undefined both deny.
                return Boolean.TRUE.equals(compatibleInvoke(compatibleInvoke(data, "checkPermission", node.trim()), "asBoolean", null));
            }
        } catch (Exception ignored) {
            // LuckPerms is absent or not ready: the vanilla op check answers.
        }
        return vanillaCommandAllowed(player, 2, node.trim());
    }

    /**
     * An empty or null list passes; with all set every group is needed, otherwise any one.
     */
    public static boolean groups(EntityPlayerMP player, List<String> groups, boolean all) {
        if (groups == null || groups.isEmpty()) return true;
        boolean any = false;
        boolean named = false;
        for (String group : groups) {
            if (group == null || group.trim().isEmpty()) continue;
            named = true;
            boolean member = inLuckPermsGroup(player, group.trim());
            if (all && !member) return false;
            any |= member;
        }
        // Example: with all false and groups ["", "vip"], a non-member is denied; a list of only
        // blank names passes because nothing was named.
        return all || any || !named;
    }

    /**
     * Asks LuckPerms whether the player holds the group.NAME node; false without it.
     */
    private static boolean inLuckPermsGroup(EntityPlayerMP player, String group) {
        if (player == null) return false;
        try {
            Object api = Class.forName("net.luckperms.api.LuckPermsProvider").getMethod("get").invoke(null);
            Object user = compatibleInvoke(compatibleInvoke(api, "getUserManager", null), "getUser", player.func_110124_au());
            if (user == null) return false;
            Object data = compatibleInvoke(compatibleInvoke(user, "getCachedData", null), "getPermissionData", null);
            return Boolean.TRUE.equals(compatibleInvoke(compatibleInvoke(data, "checkPermission", "group." + group.toLowerCase(Locale.ROOT)), "asBoolean", null));
        } catch (Exception e) {
            return false;
        }
    }

    private static Object compatibleInvoke(Object target, String methodName, Object argument) throws Exception {
        // Because null selects a no-argument method, a real null argument can never be passed.
        int count = argument == null ? 0 : 1;
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(methodName) || params.length != count) continue;
            // The first overload whose parameter accepts the argument wins, in the order
            // getMethods returns them.
            if (count == 1 && !params[0].isInstance(argument)) continue;
            method.setAccessible(true);
            return count == 0 ? method.invoke(target) : method.invoke(target, argument);
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
    }

    private static boolean vanillaCommandAllowed(EntityPlayerMP player, int level, String node) {
        return player.func_70003_b(level, node);
    }
}
