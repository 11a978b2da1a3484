package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Loading this class runs a static initializer that always throws, so every static method fails
 * with ExceptionInInitializerError on first use and NoClassDefFoundError afterwards.
 */
public final class MiningJourney {
    /**
     * Nested classes are initialized separately from MiningJourney, but each constructor throws,
     * so Requirement, Goal, View, Combo, Diagnostic and Health objects are never created.
     */
    public static final class Requirement {
        public String label;
public String detail;
public int icon;
public double current;
public double required;
public double missing;
public boolean met;

public Requirement() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    public static final class Goal {
        public String key;
public String name;
public String hint;
public long progress;
public long maximum;
public boolean done;
public boolean ready;
public List<String> requirements;
public List<Requirement> checks;

public Goal() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    public static final class View {
        public Goal goal;
public long elapsed;
public long blocks;
public long rare;
public long tp;
public double money;
public double sales;
public int fragments;
public int combo;
public int bestCombo;
public int comboDaily;
public long comboRemaining;

public View() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    /**
     * Combo's add and milestone are instance methods, and with no instance they are never reached;
     * paid and positions stay unset.
     */
    public static final class Combo {
        public int count;
private int paid;
public long last;
public long reset;
public String mine;
private Set<String> positions;

public Combo() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}

public boolean add(String id, long reset, int maximum, int dimension, int fixed, long now) {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}

public boolean milestone() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    public static final class Diagnostic {
        public String mine;
public String state;
public String detail;
public int captured;
public int volume;
public int reset;
public boolean waiting;

public Diagnostic() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    public static final class Health {
        public int resets;
public int captures;
public int playersWithPending;
public int pendingItems;
public List<Diagnostic> mines;
public List<String> issues;

public Health() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    /**
     * Session is private with a throwing constructor, so SESSIONS, itself never assigned, never
     * maps a player to one.
     */
    private static final class Session {
        long started;
long blocks;
long rare;
long tp;
long fragments;
long lastNotice;
int best;
double money;
double sales;
Combo combo;
Set<String> notices;

private Session() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    private static Map<UUID, Session> SESSIONS;

    static {
        // always fails; the guard lets the initializer compile
        if (true) throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private MiningJourney() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Session session(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void begin(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tp(EntityPlayerMP player, int price) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Throws before reading data, combo or now, so null arguments make no difference.
     */
    public static boolean comboReward(PlayerMineData.Record data, Combo combo, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * delta, rare and now go unused; the call throws at once.
     */
    public static void confirmed(EntityPlayerMP player, MineConfig.MineDef mine, int delta, int dimension, int rare, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void track(EntityPlayerMP player, String type) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Goal resolve(EntityPlayerMP player, String current) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String amount(double value) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void requirement(Goal goal, String label, int icon, double current, double required, String detail) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * All nine parameters are ignored; no Goal is built, whatever level, money or flags are
     * passed.
     */
    public static Goal evaluate(MineConfig.MineDef mine, int level, boolean cold, boolean hot, boolean boss, double money, boolean wool, int rank, boolean cuprum) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void checkReady(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static Goal goal(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static View view(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * diagnose produces no Health report; callers get the error instead.
     */
    public static Health diagnose() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * forget and clear throw, so they cannot drop session state when a player leaves.
     */
    public static void forget(UUID playerId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

}
