package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public final class NetworkHandler {

    /**
     * Public and non-final; reading it triggers class initialization, which always throws, so no
     * packet goes out through it.
     */
    public static SimpleNetworkWrapper CHANNEL;
    private static Map<UUID, Long> RECOVERY;

    static {
        // if (true) keeps the throw legal in a static initializer; the first touch raises
        // ExceptionInInitializerError, later ones NoClassDefFoundError.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private NetworkHandler() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * init, open, openAdmin, openRewardEditor, sync, syncFull and clearRecovery all throw; none of
     * them reach the channel.
     */
    public static void init() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void open(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void openAdmin(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void openRewardEditor(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void sync(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void clearRecovery() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void syncFull(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

}
