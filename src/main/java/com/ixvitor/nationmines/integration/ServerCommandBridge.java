package com.ixvitor.nationmines.integration;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * No static initializer. run, runNamed and bukkit throw before any command in the list is sent,
 * including for an empty list.
 */
public final class ServerCommandBridge {
    private ServerCommandBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void run(List<String> commands, EntityPlayerMP player, String trigger) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void runNamed(List<String> commands, String playerName, String triggerName, String triggerValue) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean bukkit(String command) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
