package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Has a throwing static initializer, so calling any static method here fails during class
 * initialization, before the method body runs.
 */
public final class HudService {

    /**
     * Private and only touched by throwing code, so it and LAST_SENT always remain null.
     */
    private static Map<String, Long> LAST_MINE;
    private static Map<String, Long> LAST_SENT;

    static {
        // The constant condition lets the block always throw while still satisfying Java's rule
        // that an initializer must be able to complete normally.
        if (true) {
            // Surfaces as ExceptionInInitializerError on first use, then as NoClassDefFoundError
            // on every later use.
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Private and throwing, so HudService is never instantiated.
     */
    private HudService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void mined(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void forget(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void send(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Data build(EntityPlayerMP player, PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String effect(RewardConfig.EventDef event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Alterna o painel entre visível e oculto. */
    public static void toggle(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Pacote enviado à tela. */
    public static final class Data {
        public MiningJourney.View journey;
        public int pendingDrops;
        public boolean resetWaiting;
        public int resetProgress;
        public MiningExpansion.View expansion;
        public int level;
        public int xp;
        public int xpRequired;
        public int prestige;
        public int spins;
        public int luckSpins;
        public int fragments;
        public int weekPos;
        public int weekBlocks;
        public int backpackUsed;
        public int backpackCap;
        public String passive;
        public long passiveActiveMs;
        public long passiveReadyMs;
        public List<String> events;
        public List<String> rare;
        public String mission;
        public long missionProgress;
        public long missionGoal;
        public boolean autoSell;
        public boolean hidden;
        public int group;
        public double groupBonus;

        /**
         * Data is initialized separately from HudService. This constructor throws on its own, not
         * through the outer initializer.
         */
        public Data() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
