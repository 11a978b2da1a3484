/*
 * Holds every player's Record in one in-memory map, loaded from players.json by init and written
 * back in batches. Callers change a Record and call save, which only marks the map dirty.
 * flushIfDue, given the current time, writes at most once per 30 seconds, while flush writes at
 * once. get finds or creates a record by UUID text, or by lowercased name when the UUID cannot be
 * read, keeps its last name current and grants the default pickaxes from MineConfig. The rename
 * methods rewrite ids across all records, and getByName checks online players before stored names;
 * methods touching the map lock on the class.
 */
package com.ixvitor.nationmines.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvitor.nationmines.Refs;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.service.Fieldwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public final class PlayerMineData {
    private static Logger LOG;
    private static Gson GSON;
    /**
     * The same generic type is used for reading and writing, so Gson builds Record values instead
     * of plain maps.
     */
    private static Type TYPE;
    /**
     * Keyed by the player's UUID text and typed by the TypeToken in PlayerRecordsType.
     */
    private static Map<String, Record> RECORDS;
    /**
     * 30000 ms is 30 seconds between writes.
     */
    private static final long FLUSH_INTERVAL_MILLIS = 30000L;
    private static File file;
    /**
     * save only sets dirty; flushIfDue writes a dirty map at most once per FLUSH_INTERVAL_MILLIS.
     */
    private static boolean dirty;
    /**
     * Earliest time flushIfDue may write; it is 0 after init, so the first due flush writes at
     * once.
     */
    private static long nextFlushAt;

    static {
        if (true) {
            LOG = Logger.getLogger(Refs.NAME);
            GSON = new GsonBuilder().disableHtmlEscaping().create();
            TYPE = new PlayerRecordsType().getType();
            RECORDS = new LinkedHashMap<String, Record>();
        }
    }

    private PlayerMineData() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * RECORDS is replaced wholesale below, so changes not yet flushed from an earlier map are lost
     * unless flush ran before.
     */
    public static synchronized void init(File configDir) {
        file = new File(configDir, "players.json");
        Map<String, Record> loaded = null;
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                loaded = GSON.fromJson(reader, TYPE);
            } catch (Exception e) {
                // The broken file is kept aside, since the next flush replaces it.
                LOG.log(Level.SEVERE, "[" + Refs.NAME + "] " + file + " invalido (" + e.getMessage() + "); copia em " + file.getName() + ".broken");
                try {
                    Files.copy(file.toPath(), new File(file.getPath() + ".broken").toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ignored) {
                    // the report above is all that can be done
                }
            }
        }
        RECORDS = loaded == null ? new LinkedHashMap<String, Record>() : loaded;
        // Players stored as null in the JSON are dropped, so the loop below never meets a null
        // record.
        RECORDS.values().removeAll(Collections.singleton(null));
        for (Record record : RECORDS.values()) {
            // Only stats is rebuilt for records loaded from the file; an explicit null there would
            // otherwise reach fix as a null receiver.
            if (record.stats == null) record.stats = new Stats();
            record.stats.fix();
        }
        // The map now matches the file, so there is nothing to write yet.
        dirty = false;
        nextFlushAt = 0L;
    }

    public static synchronized Record get(EntityPlayerMP player) {
        String name = playerName(player);
        UUID uuid = playerUuid(player);
        // Without a readable UUID the lowercased name is the key; a player named Steve is stored
        // under "steve".
        String key = uuid != null ? uuid.toString() : name.toLowerCase(Locale.ROOT);
        Record record = RECORDS.get(key);
        if (record == null) {
            record = new Record();
            // firstSeen is set only when the record is created, never on later calls.
            record.stats.firstSeen = System.currentTimeMillis();
            RECORDS.put(key, record);
            dirty = true;
        }
        // An empty name never overwrites a stored one, and dirty flips only on a real change.
        if (!name.isEmpty() && !name.equals(record.lastName)) {
            record.lastName = name;
            dirty = true;
        }
        // With no loaded config, no default pickaxes are granted.
        if (MineConfig.DATA != null) {
            // Pickaxes owned by default belong to everyone; the first one is equipped once.
            for (MineConfig.PickaxeDef pickaxe : MineConfig.DATA.pickaxes) {
                if (pickaxe == null || !pickaxe.enabled || !pickaxe.defaultOwned) continue;
                // Set.add returns true only for a new id, so repeated calls leave dirty alone.
                if (record.ownedPickaxes.add(pickaxe.id)) dirty = true;
                // The flag makes this a one-time step per record: a player who later clears
                // equippedPickaxe is not re-equipped. A record that already had a pickaxe equipped
                // keeps the flag false and its choice.
                if (!record.equipmentInitialized && record.equippedPickaxe.isEmpty()) {
                    record.equippedPickaxe = pickaxe.id;
                    record.equipmentInitialized = true;
                    dirty = true;
                }
            }
        }
        return record;
    }

    /**
     * Null when the player is null, neither method can be called, or the result is not a UUID.
     */
    public static UUID playerUuid(EntityPlayerMP player) {
        Object value = invokePlayer(player, "getUniqueID", "func_110124_au");
        return value instanceof UUID ? (UUID) value : null;
    }

    /**
     * The empty string on the same failures, which get treats as a name not to store.
     */
    public static String playerName(EntityPlayerMP player) {
        Object value = invokePlayer(player, "getCommandSenderName", "func_70005_c_");
        return value instanceof String ? (String) value : "";
    }

    /**
     * Calls a no-argument player method by its deobfuscated name, then by the fallback name.
     */
    private static Object invokePlayer(EntityPlayerMP player, String methodName, String fallbackName) {
        if (player == null) return null;
        // The deobfuscated name first, then the SRG name the game uses outside a dev workspace.
        for (String name : new String[] {methodName, fallbackName}) {
            try {
                // getMethod finds only public methods; any exception, including one thrown by the
                // method itself, moves on to the next name.
                return player.getClass().getMethod(name).invoke(player);
            } catch (Exception ignored) {
                // try the next name
            }
        }
        return null;
    }

    /**
     * Nothing is written here; the change reaches disk on the next due flushIfDue or on flush.
     */
    public static synchronized void save() {
        dirty = true;
    }

    /**
     * Example: a write at 0 sets nextFlushAt to 30000; after a save at 10000, flushIfDue(20000)
     * does nothing and flushIfDue(30000) writes.
     */
    public static synchronized void flushIfDue(long now) {
        if (dirty && now >= nextFlushAt) writeNow(now);
    }

    public static synchronized void flush() {
        // The interval is ignored here, though the write still pushes nextFlushAt 30 seconds
        // forward.
        if (dirty) writeNow(System.currentTimeMillis());
    }

    /**
     * Package-private, so only code in com.ixvitor.nationmines.data can call it.
     */
    static synchronized boolean dirtyForTest() {
        return dirty;
    }

    private static void writeNow(long now) {
        // Advanced before writing, so after a failed write dirty stays true and the next attempt
        // waits a full interval instead of retrying every call.
        nextFlushAt = now + FLUSH_INTERVAL_MILLIS;
        // Before init there is no file; the map stays dirty until one exists.
        if (file == null) return;
        try {
            MineConfig.writeJson(GSON, file, "", RECORDS, TYPE);
            dirty = false;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "[" + Refs.NAME + "] Falha ao salvar " + file + ": " + e.getMessage());
        }
    }

    /**
     * renameMine, renamePickaxe and renamePassive rewrite a changed id in every stored record.
     */
    public static synchronized void renameMine(String oldId, String newId) {
        // Null or equal ids change nothing and do not mark the map dirty.
        if (oldId == null || newId == null || oldId.equals(newId)) return;
        for (Record record : RECORDS.values()) {
            // Removing and adding moves the id to the end of the insertion-ordered set.
            if (record.unlockedMines.remove(oldId)) record.unlockedMines.add(newId);
            if (record.completedMines.remove(oldId)) record.completedMines.add(newId);
            // If newId already has an entry in a map, the value moved from oldId replaces it.
            renameKey(record.mineBlocks, oldId, newId);
            renameKey(record.dropBlocks, oldId, newId);
            renameKey(record.stats.blocksByMine, oldId, newId);
        }
        // Marked dirty even when no record held oldId.
        dirty = true;
    }

    public static synchronized void renamePickaxe(String oldId, String newId) {
        if (oldId == null || newId == null || oldId.equals(newId)) return;
        for (Record record : RECORDS.values()) {
            if (record.ownedPickaxes.remove(oldId)) record.ownedPickaxes.add(newId);
            renameKey(record.pickaxeUpgrades, oldId, newId);
            renameKey(record.pickaxeRebirths, oldId, newId);
            // Both the active and the pending passive maps are keyed by pickaxe id, so they move
            // with the rename.
            renameKey(record.passiveByPickaxe, oldId, newId);
            renameKey(record.pendingPassiveByPickaxe, oldId, newId);
            renameKey(record.enchants, oldId, newId);
            if (oldId.equals(record.equippedPickaxe)) record.equippedPickaxe = newId;
            if (record.passiveActivation != null && oldId.equals(record.passiveActivation.pickaxeId)) record.passiveActivation.pickaxeId = newId;
        }
        dirty = true;
    }

    public static synchronized void renamePassive(String oldId, String newId) {
        if (oldId == null || newId == null || oldId.equals(newId)) return;
        for (Record record : RECORDS.values()) {
            // Here the passive id is the map value, not the key, so each value is compared and
            // rewritten in place.
            replaceValue(record.passiveByPickaxe, oldId, newId);
            replaceValue(record.pendingPassiveByPickaxe, oldId, newId);
            if (record.discoveredPassives.remove(oldId)) record.discoveredPassives.add(newId);
            if (record.passiveActivation != null && oldId.equals(record.passiveActivation.passiveId)) record.passiveActivation.passiveId = newId;
        }
        dirty = true;
    }

    /**
     * remove returns the old value, which put stores under the new key; the entry moves to the end
     * of a LinkedHashMap.
     */
    private static <V> void renameKey(Map<String, V> map, String oldKey, String newKey) {
        if (map != null && map.containsKey(oldKey)) map.put(newKey, map.remove(oldKey));
    }

    private static void replaceValue(Map<String, String> map, String oldValue, String newValue) {
        if (map == null) return;
        // setValue during iteration changes no structure, so no ConcurrentModificationException
        // arises.
        for (Map.Entry<String, String> entry : map.entrySet()) if (oldValue.equals(entry.getValue())) entry.setValue(newValue);
    }

    public static synchronized Map<String, Record> all() {
        // A shallow copy: callers may iterate it freely, but the Record objects are shared, so
        // edits to them still need save.
        return new LinkedHashMap<String, Record>(RECORDS);
    }

    /**
     * byLastName and getByName give null for a name no record has, including null and empty.
     */
    public static synchronized Record byLastName(String name) {
        if (name == null || name.isEmpty()) return null;
        // Case-insensitive; when two records share a last name, the first in insertion order wins.
        for (Record record : RECORDS.values()) if (name.equalsIgnoreCase(record.lastName)) return record;
        return null;
    }

    public static synchronized Record getByName(String name) {
        // An online player gets his live record, defaults included; anyone else the stored one.
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (name != null && server != null && server.func_71203_ab() != null) {
            for (Object online : server.func_71203_ab().field_72404_b) {
                // Going through get can create the record or grant default pickaxes, marking the
                // map dirty.
                if (online instanceof EntityPlayerMP && name.equalsIgnoreCase(playerName((EntityPlayerMP) online))) return get((EntityPlayerMP) online);
            }
        }
        // Without a server, or when no online player matches, only stored last names are searched.
        return byLastName(name);
    }

    /**
     * Gson uses a no-arg constructor when one exists, so a key missing from the file keeps the
     * default set here.
     */
    public static final class MissionState {
        public String id;
        public long progress;
        public boolean done;

        public MissionState() {
            id = "";
        }
    }

    public static final class PendingReward {
        public String label;
        public String rewardJson;

        public PendingReward() {
            label = "";
            // "{}" is an empty JSON object, the reward used when a file leaves the key out.
            rewardJson = "{}";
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
        /**
         * Epoch milliseconds, set by get when the record is created.
         */
        public long firstSeen;

        public Stats() {
            blocksByMine = new LinkedHashMap<String, Integer>();
            eventsJoined = new LinkedHashSet<String>();
        }

        /**
         * Puts back the collections a file left null.
         */
        void fix() {
            if (blocksByMine == null) blocksByMine = new LinkedHashMap<String, Integer>();
            if (eventsJoined == null) eventsJoined = new LinkedHashSet<String>();
            // Drops mines whose count was stored as null, so unboxing a count never meets null.
            blocksByMine.values().removeAll(Collections.singleton(null));
        }
    }

    /**
     * Its fields span missions, backpack, pickaxes, passives and stats. Every collection starts
     * empty and the mining level starts at 1.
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
        /**
         * Set by get once the first default pickaxe has been equipped; see the check there.
         */
        public boolean equipmentInitialized;
        public MiningSpinDrop miningSpinDrop;
        public boolean miningMessages;
        /**
         * MiningSpeed.instantUnlocked turns true once this reaches 10.
         */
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
            lastName = ""; missionDay = ""; missionWeek = ""; weekKey = "";
            dailyMissions = new ArrayList<MissionState>();
            weeklyMissions = new ArrayList<MissionState>();
            enchants = new LinkedHashMap<String, Map<String, Integer>>();
            collectionClaimed = new LinkedHashSet<Integer>();
            backpack = new LinkedHashMap<String, Integer>();
            pendingDrops = new LinkedHashMap<String, Integer>();
            hud = true; trackedGoal = ""; comboDay = ""; contractDay = "";
            contracts = new ArrayList<Fieldwork.Contract>();
            discoveries = new LinkedHashMap<String, Fieldwork.Discovery>();
            discoveryClaims = new LinkedHashSet<Integer>();
            expansionDay = "";
            unlockedMines = new LinkedHashSet<String>();
            ownedPickaxes = new LinkedHashSet<String>();
            pickaxeUpgrades = new LinkedHashMap<String, Integer>();
            pickaxeRebirths = new LinkedHashMap<String, Integer>();
            mineBlocks = new LinkedHashMap<String, Integer>();
            dropBlocks = new LinkedHashMap<String, Integer>();
            passiveByPickaxe = new LinkedHashMap<String, String>();
            pendingPassiveByPickaxe = new LinkedHashMap<String, String>();
            discoveredPassives = new LinkedHashSet<String>();
            passiveActivation = new PassiveActivation();
            equippedPickaxe = "";
            miningSpinDrop = new MiningSpinDrop();
            miningMessages = true;
            miningLevel = 1;
            completedMines = new LinkedHashSet<String>();
            achievements = new LinkedHashSet<String>();
            titles = new LinkedHashSet<String>();
            activeTitle = "";
            claimedLevels = new LinkedHashSet<Integer>();
            soldDay = "";
            pending = new ArrayList<PendingReward>();
            stats = new Stats();
            specialization = "";
            lastExcavationReward = "";
        }
    }
}
