package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.WorldServer;

/**
 * Has an always-throwing static initializer, so every static call fails during class
 * initialization before reaching its own body.
 */
public final class MineResetService {

    /**
     * This field and the others below keep their defaults (null, false, 0) because the initializer
     * throws before any assignment.
     */
    private static Map<String, Job> JOBS;
    private static Map<String, Stamp> times;
    private static File file;
    private static MineConfig.Config restored;
    private static boolean loaded;
    private static boolean dirty;
    private static long nextPersistAt;
    private static Map<UUID, Long> WAIT_NOTICES;

    static {
        // The constant condition lets the block always throw while still meeting Java's rule that
        // an initializer must be able to complete normally.
        if (true) {
            // Reported as ExceptionInInitializerError on first use and as NoClassDefFoundError on
            // any later use.
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Private and throwing, so the class is never instantiated.
     */
    private MineResetService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Descreve a área como texto comparável. */
    private static String shape(MineConfig.Area area) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Carrega o último reset concluído de cada mina. */
    public static void restoreTimes() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean enqueue(MineConfig.MineDef mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Indica se a mina está sendo resetada. */
    public static boolean isResetting(MineConfig.MineDef mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean isWaiting(MineConfig.MineDef mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static Set<String> waiting() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean inside(EntityPlayerMP player, Job job) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean evacuate(EntityPlayerMP player, Job job) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean occupied(Job job, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Progresso do reset da mina. */
    public static int progress(MineConfig.MineDef mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static Map<String, Integer> status() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int pending() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void persist() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Limpa o estado em memória. */
    public static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Estado em memória de um reset em andamento. */
    private static final class Job {
        MineConfig.MineDef mine;
        MineConfig.Area area;
        List<MineConfig.BlockState> template;
        WorldServer world;
        int index;
        double rareChance;
        long retryAt;
        long occupancyCheckAt;
        boolean waiting;
        AxisAlignedBB region;

        /**
         * Private constructor of a private nested class, so only MineResetService code could
         * create a Job. It always throws.
         */
        private Job() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Package-private so the TypeToken subclass in the same package can name it as a map value
     * type.
     */
    static final class Stamp {
        String shape;
        long time;

        /**
         * Gson uses a declared no-argument constructor when one exists, so building a Stamp from
         * JSON would fail here.
         */
        private Stamp() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
