package com.ixvitor.nationmines.config;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public final class MineConfig
{
    /**
     * These are public static fields rather than compile-time constants, so reading GSON or DATA
     * from another class also runs the failing static block.
     */
    public static Gson GSON;
    private static Logger LOG;
    private static File file;
    public static Config DATA;

    private static long revision;
    private static boolean areaWriting;

    /**
     * Class initialization always fails, so the first access to any static field or method throws
     * ExceptionInInitializerError wrapping this exception. Every later access in the same class
     * loader throws NoClassDefFoundError. Callers of the static methods below therefore never see
     * those methods' own IllegalStateException.
     */
    static
    {
        // The always-true condition is what lets this compile. Java rejects a static initializer
        // that cannot complete normally, and an if statement counts as able to complete normally
        // even when its condition is the literal true.
        if (true) throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void lockAreaWrite() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static void unlockAreaWrite() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static void areaWriteCommitted() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static long revision() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private MineConfig() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static synchronized void load(File folder) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static synchronized void save() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static synchronized void saveChecked() throws IOException { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static MineDef mine(String id) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static PickaxeDef pickaxe(String id) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static synchronized void normalize() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private static String uniqueId(String base, Set<String> used) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static String cleanId(String input, String fallback) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private static boolean blank(String value) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static String limit(String value, int max) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static double finite(double value, double fallback) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static double positive(double value) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static void cleanList(List<String> values, int max) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private static Config defaults() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private static void addDefaultPassives(List<PassiveDef> passives) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static PassiveDef timed(String id, String name, String description, String rarity, int duration, int weight, double dropBonus, double moneyBonus, double xpBonus, double speedBonus, int extraBlocks, int durabilityCost, double chance) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static void ensureDefaultPassives(List<PassiveDef> passives) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static String normalizeRarity(String value) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private static MineDef mine(String id, String name, String description, int level, boolean unlocked, double money, int tp, String perm, int reset, boolean allGroups, DropDef... drops) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static PickaxeDef pickaxe(String id, String name, String icon, int level, int power, double speed, int durability, double drop, double upgradeSpeed, int maxUpgrades, boolean starter) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static PassiveDef passive(String id, String name, String description, int duration, int weight, double drop, double money, double xp, double speed, int extra, double chance) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static DropDef drop(String item, String label, double chance, int min, int max) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * Nested static classes are initialized independently of MineConfig, so touching them does not
     * run the outer static block. Their constructors throw IllegalStateException directly instead.
     */
    public static final class Config
    {
        public int passiveTimingVersion;
        public General general;
        public List<MineDef> mines;
        public List<PickaxeDef> pickaxes;
        public List<PassiveDef> passives;

        /**
         * Gson's default reflection path calls a declared no-arg constructor when one exists.
         * Deserializing into Config therefore runs this body and fails.
         */
        public Config() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }

    public static final class General
    {
        public String title;
        public String currencyName;
        public String tpName;
        public String adminPermission;
        public String teleportSound;
        public String purchaseSound;
        public int globalTeleportCooldownSeconds;
        public boolean vaultEconomy;
        public boolean dragonBlockTp;
        public boolean opBypassRequirements;
        public boolean allowCrossDimensionTeleport;
        public boolean requireAllGroupsByDefault;
        public double baseMoneyPerBlock;
        public int baseXpPerBlock;
        public int baseLevelXp;
        public int levelXpGrowth;
        public double miningSpeedScale;
        public double upgradeSpeedScale;
        public int autoResetCheckSeconds;
        public int maxAutoSpins;
        public int spinsPerLevel;
        public boolean requireEquippedPickaxeInMine;
        public boolean cancelVanillaMineDrops;
        public String pickaxeItemName;
        public String shopUrl;

        public General() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }

    public static final class MineDef
    {
        public String id;
        public String name;
        public String description;
        public String icon;
        public boolean enabled;
        public boolean startUnlocked;
        public int level;
        public double moneyCost;
        public int tpCost;
        public int cooldownSeconds;
        public int resetSeconds;
        public int displayOnline;
        public double moneyPerBlock;
        public int xpPerBlock;
        public int blocksForLevel;
        public double dropBonus;
        public int rewardEveryBlocks;
        public double rewardMoney;
        public int rewardTp;
        public String permission;
        public List<String> groups;
        public boolean requireAllGroups;
        public Area area;
        public boolean hasWarp;
        public int dimension;
        public double x;
        public double y;
        public double z;
        public float yaw;
        public float pitch;
        public List<DropDef> drops;
        public List<String> unlockCommands;
        public List<String> teleportCommands;
        public List<String> rewardCommands;

        public MineDef() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }

    public static final class Area
    {
        /**
         * This is a compile-time constant, so the value is inlined into callers. Reading
         * Area.MAX_BLOCKS initializes neither Area nor MineConfig and does not throw.
         */
        public static final int MAX_BLOCKS = 250000;
        public boolean enabled;
        public int dimension;
        public int x1;
        public int y1;
        public int z1;
        public int x2;
        public int y2;
        public int z2;
        public List<BlockState> template;
        public long lastReset;

        public Area() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
        /**
         * The constructor above always throws, so a plain new Area() never produces an instance on
         * which these methods could be called.
         */
        public int volume() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
        public boolean ready() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
        public void normalize() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
        public boolean contains(int dimension, int x, int y, int z) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }

    public static final class BlockState
    {
        public int x;
        public int y;
        public int z;
        public String block;
        public int meta;

        public BlockState() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }

    public static final class PickaxeDef
    {
        public String id;
        public String name;
        public String icon;
        public boolean enabled;
        public boolean defaultOwned;
        public int level;
        public int power;
        public double speed;
        public int durability;
        public double dropBonus;
        public int maxUpgrades;
        public double maxUpgradeDropBonus;
        public double maxUpgradeSpeedBonus;
        public int maxRebirths;
        public double rebirthMoneyBase;
        public double rebirthMoneyStep;
        public double rebirthDropBonusPerLevel;
        public double rebirthSpeedBonusPerLevel;
        public int rebirthRequiredBlocksBase;
        public int rebirthRequiredBlocksStep;
        public boolean rebirthResetsUpgrades;
        public double upgradeMoneyBase;
        public double upgradeMoneyStep;
        public int upgradeTpBase;
        public int upgradeTpStep;
        public boolean shopOnly;
        public String shopUrl;
        public double moneyCost;
        public int tpCost;
        public String permission;
        public List<String> groups;
        public boolean requireAllGroups;
        public List<String> purchaseCommands;

        public PickaxeDef() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }

    public static final class PassiveDef
    {
        public String id;
        public String name;
        public String description;
        public String rarity;
        public boolean enabled;
        public int durationSeconds;
        public int cooldownSeconds;
        public int weight;
        public double dropBonus;
        public double moneyBonus;
        public double xpBonus;
        public double speedBonus;
        public int extraBlocks;
        public int durabilityCost;
        public double procChance;
        public int spinReward;
        public int tpReward;

        public PassiveDef() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }

    public static final class DropDef
    {
        public String item;
        public double chance;
        public int minAmount;
        public int maxAmount;
        public int afterBlocks;
        public double moneyReward;
        public int tpReward;
        public List<String> commands;
        public String label;

        public DropDef() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    }
}
