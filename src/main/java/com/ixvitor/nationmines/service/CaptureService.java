package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

public final class CaptureService {
    private static Map<UUID, Draft> DRAFTS;
    private static Map<UUID, Job> JOBS;

    static {
        // Always throws, so the first touch of CaptureService, including protects and tick, fails
        // with ExceptionInInitializerError.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private CaptureService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Returns a String by signature, yet it always throws before returning one.
     */
    public static String validate(MineConfig.MineDef def, MineConfig.Area area, World world) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String regionIssue(MineConfig.MineDef target, MineConfig.Area selected) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean overlaps(MineConfig.Area a, MineConfig.Area b) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void point(EntityPlayerMP mp, String mineId, boolean first) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static View view(EntityPlayerMP mp) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean locked(MineConfig.MineDef def) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Any caller checking a position here receives an exception instead of a boolean answer.
     */
    public static boolean protects(int x, int y, int z, int dimension) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void start(EntityPlayerMP mp, String mineId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean restore(EntityPlayerMP mp, MineConfig.MineDef def, MineConfig.Area area) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void cancel(UUID id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Also throws, so it never reports a count.
     */
    public static int pending() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * View, Job and Draft are nested and do not initialize CaptureService, but each constructor
     * throws.
     */
    public static final class View {
        public boolean ready;
        public boolean running;
        public int volume;
        public int captured;
        public int oldCaptured;
        public String mine;
        public String status;
        public String bounds;
        public String problem;

        public View() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private static final class Job {
        EntityPlayerMP owner;
        MineConfig.MineDef mine;
        MineConfig.Area original;
        Draft draft;
        int index;
        boolean saving;
        boolean restoring;
        long retrySave;

        private Job() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private static final class Draft {
        World world;
        MineConfig.Area area;
        String id;
        boolean second;
        int firstX;
        int firstY;
        int firstZ;
        long expires;

        private Draft() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
