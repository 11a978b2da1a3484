package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

public final class MiningExpansion {
    /**
     * A throwing constructor means no View object is ever created, so none of these fields ever
     * holds a value.
     */
    public static final class View {
        public String specialization;
public int rank;
public int veins;
public int wins;
public int dailyWins;
public int dailyNodes;
public int goal;
public int progress;
public int contribution;
public int participants;
public int nearbyNodes;
public long until;
public long now;
public long specializationReadyIn;
public long coopCooldownIn;
public boolean eligible;
public boolean inMine;

public View() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    /**
     * Round's constructor throws, so add and eligible have no receiver to run on.
     */
    public static final class Round {
        public String id;
public long until;
public long reset;
public int total;
public Map<UUID, Integer> contributions;
public Map<UUID, Long> active;
private Set<String> positions;

public Round(long reset) {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}

public boolean add(UUID player, String position, long now) {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}

public Set<UUID> eligible(long now) {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    /**
     * Private with a throwing private constructor, so no Vein is ever created.
     */
    private static final class Vein {
        long until;
long reset;
int dimension;
Set<String> nodes;

private Vein() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    /**
     * The same holds for Pending, so nothing can be queued for a later tick.
     */
    private static final class Pending {
        EntityPlayerMP player;
MineConfig.MineDef mine;
World world;
int x;
int y;
int z;
int meta;
String block;
long reset;

private Pending() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    /**
     * Not final, so reading SPECS or NAMES triggers class initialization and throws
     * ExceptionInInitializerError, then NoClassDefFoundError on later attempts.
     */
    public static String[] SPECS;
    public static String[] NAMES;
    /**
     * GOAL, MIN_CONTRIBUTION, MAX_DAILY_WINS and MAX_DAILY_NODES are constant variables, so other
     * classes read them inlined without initializing MiningExpansion; they are the only members
     * here usable without the initializer throwing.
     */
    public static final int GOAL = 600;
    public static final int MIN_CONTRIBUTION = 30;
    public static final int MAX_DAILY_WINS = 3;
    public static final int MAX_DAILY_NODES = 60;
    /**
     * These static collections are never assigned because the initializer throws first; any access
     * goes through that failing initialization.
     */
    private static Random RANDOM;
    private static Map<String, Round> ROUNDS;
    private static Map<String, Vein> VEINS;
    private static Map<String, Long> NEXT;
    private static Map<UUID, Long> REPLAY;
    private static ArrayDeque<Pending> PENDING;

    static {
        // always fails; the guard lets the initializer compile
        if (true) throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private MiningExpansion() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Every public static method throws IllegalStateException if reached, but reaching one first
     * initializes the class, so callers see ExceptionInInitializerError instead.
     */
    public static int rank(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static double bonus(PlayerMineData.Record record, String type) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static long specializationWait(PlayerMineData.Record record, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int capacity(int base, PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void choose(EntityPlayerMP player, String specialty) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void day(PlayerMineData.Record record, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void fragments(PlayerMineData.Record record, int amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean awardRound(PlayerMineData.Record record, String id, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean awardNode(PlayerMineData.Record record, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String pos(int x, int y, int z) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean marked(MineConfig.MineDef mine, int x, int y, int z) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Neither defer method adds to PENDING; both throw before any argument is used, so a null
     * player or world makes no difference.
     */
    public static void defer(EntityPlayerMP player, MineConfig.MineDef mine, World world, int x, int y, int z) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void deferMaterial(EntityPlayerMP player, MineConfig.MineDef mine, World world, int x, int y, int z, String block, int meta) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean valid(EntityPlayerMP player, MineConfig.MineDef mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Nothing is drained here; PENDING stays null throughout.
     */
    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
    private static void onConfirmedBreak(EntityPlayerMP player, MineConfig.MineDef mine, World world, int x, int y, int z, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void fx(EntityPlayerMP player, int x, int y, int z, int id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void broadcast(EntityPlayerMP player, int x, int y, int z, int id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void broadcastAt(int x, int y, int z, int dimension, int id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static List<EntityPlayerMP> qualified(Round round, MineConfig.MineDef mine, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static View view(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void refreshMarkers(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void forget(UUID playerId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * clear and forget throw too, so they cannot serve as cleanup during shutdown unless the
     * caller catches the error.
     */
    public static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
