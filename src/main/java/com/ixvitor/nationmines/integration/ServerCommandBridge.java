/*
 * Runs configured command lines on the server for a player. run passes the player's name and fills
 * %mine% with the trigger; runNamed takes any placeholder name. Each line is tried first through
 * Bukkit's console and then through the Forge command manager.
 */
package com.ixvitor.nationmines.integration;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Each command gets %player% and the trigger placeholder filled, then runs through the Bukkit
 * console when there is one and the Forge command manager otherwise.
 */
public final class ServerCommandBridge {
    private ServerCommandBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void run(List<String> commands, EntityPlayerMP player, String trigger) {
        // The player must not be null, since its name is read before anything else.
        runNamed(commands, player.func_70005_c_(), "mine", trigger);
    }

    public static void runNamed(List<String> commands, String playerName, String triggerName, String triggerValue) {
        // A null list does nothing, and null or blank entries are skipped.
        if (commands == null) return;
        MinecraftServer server = MinecraftServer.func_71276_C();
        for (String raw : commands) {
            if (raw == null || raw.trim().isEmpty()) continue;
            String command = raw.trim().replace("%player%", playerName);
            // Example: "/give %player% %mine%" with player Steve and trigger gold becomes "give
            // Steve gold" once the slash is dropped.
            if (triggerName != null && !triggerName.isEmpty()) command = command.replace("%" + triggerName + "%", triggerValue == null ? "" : triggerValue);
            if (command.startsWith("/")) command = command.substring(1);
            // A false result from Bukkit, including an unknown command, sends the line to the
            // Forge manager as well.
            if (bukkit(command) || server == null) continue;
            server.func_71187_D().func_71556_a(server, command);
        }
    }

    private static boolean bukkit(String command) {
        try {
            Class<?> bukkit = Class.forName("org.bukkit.Bukkit");
            Object console = bukkit.getMethod("getConsoleSender").invoke(null);
            if (console == null) return false;
            for (Method method : bukkit.getMethods()) {
                // The first two-argument dispatchCommand found is used, with the console as
                // sender.
                if (method.getName().equals("dispatchCommand") && method.getParameterTypes().length == 2) {
                    return Boolean.TRUE.equals(method.invoke(null, console, command));
                }
            }
        } catch (Exception e) {
            // No Bukkit console here: the Forge command manager runs it.
        }
        return false;
    }
}
