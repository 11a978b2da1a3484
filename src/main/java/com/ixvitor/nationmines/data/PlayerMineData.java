package com.ixvitor.nationmines.data;

import com.google.gson.Gson;
import com.ixvitor.nationmines.service.Fieldwork;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import net.minecraft.entity.player.EntityPlayerMP;

public final class PlayerMineData {
    private static Logger LOG;
    private static Gson GSON;
    private static Type TYPE;
    /**
     * Keyed by String and typed by the TypeToken in PlayerMineData$1. It is never filled here.
     */
    private static Map<String, Record> RECORDS;
    /**
     * 30,000 ms is 30 seconds. It is private, so only this class reads it.
     */
    private static final long FLUSH_INTERVAL_MILLIS = 30000L;
    private static File file;
    /**
     * dirty and nextFlushAt are never updated, because no method body gets past its throw.
     */
    private static boolean dirty;
    private static long nextFlushAt;

    static {
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private PlayerMineData() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void init(File configDir) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Static synchronized methods lock on PlayerMineData.class. The private writeNow and
     * replaceValue take no lock of their own.
     */
    public static synchronized Record get(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static UUID playerUuid(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String playerName(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Both name arguments are ignored; the call throws before any lookup.
     */
    private static Object invokePlayer(EntityPlayerMP player, String methodName, String fallbackName) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void save() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void flushIfDue(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void flush() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Package-private, so only code in com.ixvitor.nationmines.data can call it.
     */
    static synchronized boolean dirtyForTest() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void writeNow(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * renameMine, renamePickaxe and renamePassive all throw, so no stored id is ever rewritten.
     */
    public static synchronized void renameMine(String oldId, String newId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void renamePickaxe(String oldId, String newId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void renamePassive(String oldId, String newId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void replaceValue(Map<String, String> map, String oldValue, String newValue) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized Map<String, Record> all() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * byLastName and getByName both throw for every name, including null and empty.
     */
    public static synchronized Record byLastName(String name) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized Record getByName(String name) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Static nested classes initialize apart from PlayerMineData, yet each constructor here
     * throws. Gson uses a no-arg constructor when one exists, so it cannot build these types.
     */
    public static final class MissionState {
        public String id;
        public long progress;
        public boolean done;

        public MissionState() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class PendingReward {
        public String label;
        public String rewardJson;

        public PendingReward() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Stats {
        public double moneySold;
        public double taxPaid;
        public double moneySpentShop;
        public Map<String, Integer> blocksByMine;
        public int eventBlocks;
        public int groupBlocks;
        public Set<String> eventsJoined;
        public int spinsBought;
        public int luckBought;
        public int passivesBought;
        public int enchantsBought;
        public long fragmentsTotal;
        public int bestWeekPos;
        public int top3Weeks;
        public int weeksPlayed;
        public int rareCommon;
        public int rareEpic;
        public int rareLegendary;
        public long firstSeen;

        public Stats() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        /**
         * Package-private and throws when called.
         */
        void fix() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Its fields span missions, backpack, pickaxes, passives and stats. None gets a default,
     * because the constructor throws before anything is set.
     */
    public static final class Record {
        public String lastName;
        public int fragments;
        public int prestige;
        public int pity;
        public int rareBlocksFound;
        public int missionsDone;
        public String missionDay;
        public String missionWeek;
        public List<MissionState> dailyMissions;
        public List<MissionState> weeklyMissions;
        public String weekKey;
        public int weekBlocks;
        public Map<String, Map<String, Integer>> enchants;
        public Set<Integer> collectionClaimed;
        public boolean autoSell;
        public Map<String, Integer> backpack;
        public Map<String, Integer> pendingDrops;
        public int backpackLevel;
        public boolean hud;
        public String trackedGoal;
        public String comboDay;
        public String contractDay;
        public List<Fieldwork.Contract> contracts;
        public Map<String, Fieldwork.Discovery> discoveries;
        public Set<Integer> discoveryClaims;
        public int comboFragmentsToday;
        public int veinNodesFound;
        public int excavationsWon;
        public String expansionDay;
        public Set<String> unlockedMines;
        public Set<String> ownedPickaxes;
        public Map<String, Integer> pickaxeUpgrades;
        public Map<String, Integer> pickaxeRebirths;
        public Map<String, Integer> mineBlocks;
        public Map<String, Integer> dropBlocks;
        public Map<String, String> passiveByPickaxe;
        public Map<String, String> pendingPassiveByPickaxe;
        public Set<String> discoveredPassives;
        public PassiveActivation passiveActivation;
        public String equippedPickaxe;
        public boolean equipmentInitialized;
        public MiningSpinDrop miningSpinDrop;
        public boolean miningMessages;
        public int miningLevel;
        public int miningXp;
        public int totalBlocksBroken;
        public int spins;
        public int passiveRolls;
        public double moneyEarned;
        public int rareDropsFound;
        public int luckSpins;
        public Set<String> completedMines;
        public boolean finishedAll;
        public Set<String> achievements;
        public Set<String> titles;
        public String activeTitle;
        public Set<Integer> claimedLevels;
        public String soldDay;
        public double soldToday;
        public List<PendingReward> pending;
        public Stats stats;
        public String specialization;
        public long specializationChangedAt;
        public String lastExcavationReward;
        public long lastVeinDiscovery;

        public int veinNodesToday;
        public int coopWinsToday;

        public Record() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
