package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.util.UUID;
import java.util.concurrent.Future;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * No member returns normally and the private constructor throws, so no MineStorage instance can
 * exist; every static call ends in IllegalStateException.
 */
public final class MineStorage {
    static final class Write {
        EntityPlayerMP owner;
        MineConfig.MineDef mine;
        MineConfig.Area area;
        AreaFiles.Control control;
        Future<AreaFiles.Result> future;
        boolean restore;
        /**
         * Throws even when called from inside MineStorage, so a Write is never constructed.
         */
        private Write() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
            }
    }

    /**
     * Static and never assigned here, so it stays null; a single field means at most one Write is
     * held at a time.
     */
    private static Write active;

    private MineStorage() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean busy() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean writing(MineConfig.MineDef mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String phase() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean begin(EntityPlayerMP owner, MineConfig.MineDef mine, MineConfig.Area area, boolean restore) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean cancel(UUID id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void shutdown() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
