package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import net.minecraft.entity.player.EntityPlayerMP;

public final class BackupService {
    private static Map<UUID, State> STATES;

    static {
        // Always throws, so view, list, preview, restore, tick, forget and clear never reach their
        // bodies.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private BackupService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static State state(EntityPlayerMP mp) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static View view(EntityPlayerMP mp) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void list(EntityPlayerMP mp) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void preview(EntityPlayerMP mp, String file) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void restore(EntityPlayerMP mp, String token) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Takes a bare UUID, so it can be called without a player object, but it still throws.
     */
    public static void forget(UUID id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * View is public and State is private. Both constructors throw, so neither type ever holds
     * data.
     */
    public static final class View {
        public boolean ready;
        public boolean pending;
        public int volume;
        public int captured;
        public String mine;
        public String file;
        public String bounds;
        public String token;
        public String status;
        public List<AreaFiles.Backup> files;

        public View() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private static final class State {
        MineConfig.Area area;
        EntityPlayerMP owner;
        Future<List<AreaFiles.Backup>> listing;
        Future<MineConfig.Area> preview;
        View view;
        long lastList;
        long expires;

        private State() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
