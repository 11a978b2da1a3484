/*
 * Keeps each player's daily contracts, a library of things found while mining, and collection
 * milestones, and pays packed fragments when they are claimed. Every entry point first repairs the
 * record's collections; contract paths also call ensure, which rebuilds the day's contracts when
 * MineTime's day key changes. Block breaks feed advance and manual, configured drops feed drop,
 * and both reach discover, which caps the library at MAX_DISCOVERIES. Claims go through claim,
 * which saves only when something was paid, and view builds the GUI snapshot. Drop keys are cached
 * in DROP_KEYS and rebuilt whenever MineConfig's revision changes.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.item.ItemStackCodec;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

/**
 * Contratos, biblioteca de geodos, colecionáveis e maestria.
 */
public final class Fieldwork {

    /**
     * Upper bound on library entries per player; discover removes the entry seen longest ago
     * before adding a new one once this is reached.
     */
    public static final int MAX_DISCOVERIES = 512;
    /**
     * The key of each configured drop, kept while the config revision stays the same.
     */
    private static Map<MineConfig.DropDef, String> DROP_KEYS;
    /**
     * The config revision DROP_KEYS was filled for.
     */
    private static long dropRevision;

    static {
        // dropRevision starts at -1 so the first drop call sees a differing revision, clears the
        // cache and records the current revision, unless MineConfig.revision itself returns -1.
        if (true) {
            DROP_KEYS = new HashMap<MineConfig.DropDef, String>();
            dropRevision = -1L;
        }
    }

    /**
     * Fieldwork has only static members, so no instance is made.
     */
    private Fieldwork() {
        // Throwing here means even a reflective construction attempt fails.
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** CONTRATOS -------------------------------------------------------------- */

    public static void fix(PlayerMineData.Record record) {
        // Repairs a record loaded with gaps: null collections become empty ones, null entries are
        // removed, and progress is clamped into 0..goal, so progress 350 with goal 300 becomes 300
        // and -5 becomes 0.
        if (record.contracts == null) record.contracts = new ArrayList<Contract>();
        record.contracts.removeAll(Collections.singleton(null));
        for (Contract contract : record.contracts) contract.progress = Math.max(0, Math.min(contract.goal, contract.progress));
        if (record.discoveries == null) record.discoveries = new LinkedHashMap<String, Discovery>();
        record.discoveries.values().removeAll(Collections.singleton(null));
        if (record.discoveryClaims == null) record.discoveryClaims = new LinkedHashSet<Integer>();
        if (record.contractDay == null) record.contractDay = "";
    }

    /**
     * Returns true only when it replaced the contracts for a new day; on the same day it changes
     * nothing and returns false.
     */
    public static boolean ensure(PlayerMineData.Record record, long now) {
        fix(record);
        String day = MineTime.dayKey(now);
        if (day.equals(record.contractDay)) return false;
        record.contractDay = day;
        // Yesterday's contracts are dropped whether or not they were claimed.
        record.contracts.clear();
        // The day's contracts: blocks anywhere, blocks in one mine and one material of that mine.
        Random random = new Random((day + record.lastName).hashCode());
        add(record, day + "-1", StringVault.decode(""), "BLOCOS", "", 300, 3);
        List<MineConfig.MineDef> ready = new ArrayList<MineConfig.MineDef>();
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) if (mine.enabled && MineService.areaReady(mine)) ready.add(mine);
        // With no enabled, ready mine only the global contract exists, yet the call still reports
        // a new day.
        if (ready.isEmpty()) return true;
        MineConfig.MineDef mine = ready.get(random.nextInt(ready.size()));
        add(record, day + "-2", StringVault.decode("") + mine.name, "BLOCOS_MINA", mine.id, 150, 4);
        MineConfig.BlockState state = mine.area.template.get(random.nextInt(mine.area.template.size()));
        // An air template entry yields no material contract, so that day has two contracts.
        if (!"minecraft:air".equals(state.block)) {
            add(record, day + "-3", StringVault.decode("") + state.block, "MATERIAL", blockKey(state.block, state.meta), 64, 5);
            // add sets mine only for BLOCOS_MINA, so the material contract gets its mine id here,
            // after it was appended.
            record.contracts.get(record.contracts.size() - 1).mine = mine.id;
        }
        return true;
    }

    /**
     * Appends one unclaimed contract with zero progress; mine is the target for BLOCOS_MINA and
     * empty otherwise.
     */
    private static void add(PlayerMineData.Record record, String id, String name, String type, String target, int goal,
            int fragments) {
        Contract contract = new Contract();
        contract.id = id;
        contract.name = name;
        contract.type = type;
        contract.target = target;
        contract.mine = "BLOCOS_MINA".equals(type) ? target : "";
        contract.goal = goal;
        contract.fragments = fragments;
        record.contracts.add(contract);
    }

    public static void advance(PlayerMineData.Record record, String mine, String blockKey, int amount, long now) {
        // Rolls the day first, so progress made after midnight goes to the new contracts.
        ensure(record, now);
        for (Contract contract : record.contracts) {
            if (contract.claimed || contract.progress >= contract.goal) continue;
            // BLOCOS counts any block, BLOCOS_MINA only blocks in the mine whose id matches
            // case-insensitively, MATERIAL only the exact block key.
            boolean counts = "BLOCOS".equals(contract.type)
                    || ("BLOCOS_MINA".equals(contract.type) && contract.target.equalsIgnoreCase(mine))
                    || ("MATERIAL".equals(contract.type) && contract.target.equals(blockKey));
            // Negative amounts count as zero and the sum is done in long before capping at the
            // goal: progress 290, goal 300, amount 25 gives 300.
            if (counts) contract.progress = (int) Math.min(contract.goal, (long) contract.progress + Math.max(0, amount));
        }
    }

    /** GEODOS ----------------------------------------------------------------- */

    public static boolean discover(PlayerMineData.Record record, String key, String name, String rarity, String kind,
            double chance, int amount, long now) {
        // Returns true only for a key not yet in the library; repeats just add to count, refresh
        // last and may lower chance.
        fix(record);
        Discovery discovery = record.discoveries.get(key);
        boolean found = discovery == null;
        if (found) {
            // Sorting by DiscoveryLatestFirst puts the smallest last time at the end, with ties
            // broken by key, so exactly one entry is removed before the new one.
            if (record.discoveries.size() >= MAX_DISCOVERIES) {
                // The library is full: the entry seen longest ago makes room.
                List<Discovery> all = new ArrayList<Discovery>(record.discoveries.values());
                Collections.sort(all, new DiscoveryLatestFirst());
                record.discoveries.remove(all.get(all.size() - 1).key);
            }
            discovery = new Discovery();
            discovery.key = key;
            discovery.name = name;
            discovery.kind = kind;
            discovery.rarity = rarity;
            discovery.mine = "";
            discovery.first = now;
            discovery.chance = chance;
            record.discoveries.put(key, discovery);
        }
        // A new entry starts with count 0, so its first amount is added here like any later one.
        discovery.count += Math.max(0, amount);
        discovery.last = now;
        // Keeps the smallest positive chance seen: stored 0 and new 5 gives 5, stored 5 and new 2
        // gives 2, a new 0 is ignored.
        if (chance > 0D && (discovery.chance <= 0D || chance < discovery.chance)) discovery.chance = chance;
        return found;
    }

    public static String blockKey(String name, int meta) {
        // Produces "name@meta"; a null name gives "@meta".
        return (name == null ? "" : name) + '@' + meta;
    }

    public static String dropKey(String item) {
        // An item string that decodes to a stack uses the same sell key as prices; otherwise the
        // trimmed text gets "@0" unless it has an '@' past its first character, so
        // "minecraft:coal" becomes "minecraft:coal@0" and "@5" becomes "@5@0".
        ItemStack stack = ItemStackCodec.decode(item);
        if (stack != null) return MineEconomy.sellKey(stack);
        String text = item == null ? "" : item.trim();
        return text.lastIndexOf('@') > 0 ? text : text + "@0";
    }

    public static void manual(EntityPlayerMP player, MineConfig.MineDef def, String key, int amount, long now) {
        // Blocks enter as common entries named by their key with no chance; the mine and the
        // notice are set only on the first find.
        PlayerMineData.Record record = PlayerMineData.get(player);
        if (!discover(record, key, key, "COMUM", "bloco", 0D, amount, now)) return;
        record.discoveries.get(key).mine = def == null ? "" : def.id;
        notify(player, StringVault.decode("") + key);
    }

    public static void drop(EntityPlayerMP player, MineConfig.MineDef def, MineConfig.DropDef drop, int amount, String rarity) {
        // The cache is emptied whenever the config revision moves, so keys never outlive the
        // config they were built from.
        long revision = MineConfig.revision();
        if (revision != dropRevision) {
            DROP_KEYS.clear();
            dropRevision = revision;
        }
        String key = DROP_KEYS.get(drop);
        if (key == null) {
            key = dropKey(drop.item);
            DROP_KEYS.put(drop, key);
        }
        PlayerMineData.Record record = PlayerMineData.get(player);
        // A blank or missing label falls back to the drop key as display name.
        String name = drop.label == null || drop.label.trim().isEmpty() ? key : drop.label;
        if (!discover(record, key, name, rarity, "drop", drop.chance, amount, System.currentTimeMillis())) return;
        record.discoveries.get(key).mine = def == null ? "" : def.id;
        notify(player, StringVault.decode("") + name);
    }

    /** MAESTRIA --------------------------------------------------------------- */

    public static int next(PlayerMineData.Record record) {
        // Milestones come every 10 discoveries; the lowest one not yet claimed is next.
        int milestone = 10;
        while (record.discoveryClaims != null && record.discoveryClaims.contains(milestone)) milestone += 10;
        return milestone;
    }

    /** RECOMPENSAS EMBALADAS ------------------------------------------------- */

    public static boolean claimContract(PlayerMineData.Record record, String id, long now) {
        // Rolls the day first, so ids from a past day are no longer found and their claims fail.
        ensure(record, now);
        for (Contract contract : record.contracts) {
            if (!contract.id.equals(id)) continue;
            // A contract pays once, and only when progress has reached its goal.
            if (contract.claimed || contract.progress < contract.goal) return false;
            contract.claimed = true;
            fragments(record, contract.fragments);
            return true;
        }
        return false;
    }

    public static boolean claimCollection(PlayerMineData.Record record) {
        // Logs under the record's lastName as owner.
        return claimCollection(record, record.lastName);
    }

    private static void fragments(PlayerMineData.Record record, int amount) {
        // Adds to the spendable balance and, when stats exist, to the lifetime total.
        record.fragments += amount;
        if (record.stats != null) record.stats.fragmentsTotal += amount;
    }

    public static boolean claimCollection(PlayerMineData.Record record, String owner) {
        // Claims one milestone per call, paying half of it: with 30 discoveries and 10 and 20
        // claimed, 30 is paid as 15 fragments; with 29 it returns false.
        fix(record);
        int milestone = next(record);
        if (record.discoveries.size() < milestone) return false;
        record.discoveryClaims.add(milestone);
        fragments(record, milestone / 2);
        MineLog.log(owner, StringVault.decode(""), StringVault.decode("") + milestone);
        return true;
    }

    /** ENTREGA ---------------------------------------------------------------- */

    public static void claim(EntityPlayerMP player, String kind, boolean all) {
        // "colecao" claims collection milestones, repeatedly when all is set; any other kind is a
        // contract id, or every contract when all is set.
        PlayerMineData.Record record = PlayerMineData.get(player);
        long now = System.currentTimeMillis();
        boolean claimed = false;
        if ("colecao".equals(kind)) {
            while (claimCollection(record, PlayerMineData.playerName(player))) {
                claimed = true;
                if (!all) break;
            }
        } else {
            // ensure runs before copying the list, and the loop works on that copy because
            // claimContract calls ensure again and may clear the original.
            ensure(record, now);
            for (Contract contract : new ArrayList<Contract>(record.contracts))
                if (all || contract.id.equals(kind)) claimed |= claimContract(record, contract.id, now);
        }
        // Nothing paid means only a notice; the data file is written only after a successful
        // claim.
        if (!claimed) {
            notify(player, StringVault.decode(""));
            return;
        }
        PlayerMineData.save();
        notify(player, StringVault.decode("") + record.fragments);
    }

    private static void notify(EntityPlayerMP player, String message) {
        MineService.message(player, message);
    }

    /** VIEW ------------------------------------------------------------------- */

    public static View view(PlayerMineData.Record record) {
        // ensure may rebuild the record's contracts as a side effect of viewing.
        long now = System.currentTimeMillis();
        ensure(record, now);
        View view = new View();
        view.contracts = new ArrayList<Contract>(record.contracts);
        view.discoveries = new ArrayList<Discovery>(record.discoveries.values());
        // Only the copy is sorted, rarest first; the record keeps insertion order.
        Collections.sort(view.discoveries, new DiscoveryRarestFirst());
        view.found = record.discoveries.size();
        view.nextMilestone = next(record);
        // Matches what claimCollection pays for the next milestone.
        view.reward = view.nextMilestone / 2;
        view.collectionReady = view.found >= view.nextMilestone;
        // Milliseconds until MineTime's next day boundary, when ensure will rebuild the contracts.
        view.renewIn = MineTime.nextDay(now) - now;
        return view;
    }

    /** A view pronta para a GUI. */
    public static final class View {
        public List<Contract> contracts;
        public List<Discovery> discoveries;
        /** Total já encontrado. */
        public int found;
        /** Próxima meta da maestria. */
        public int nextMilestone;
        /** Recompensa embalada da maestria. */
        public int reward;
        public boolean collectionReady;
        public long renewIn;

        /**
         * Nested classes are initialized on their own, so creating a View does not run Fieldwork's
         * static initializer.
         */
        public View() {
        }
    }

    public static final class Contract {
        public String id;
        public String name;
        /**
         * One of "BLOCOS", "BLOCOS_MINA" or "MATERIAL", as ensure creates them and advance matches
         * them.
         */
        public String type;
        /**
         * A mine id for BLOCOS_MINA, a block key from blockKey for MATERIAL, empty for BLOCOS.
         */
        public String target;
        public String mine;
        public int goal;
        public int progress;
        public int fragments;
        public boolean claimed;

        /**
         * One of the day's contracts: progress toward its goal and the fragments it pays.
         */
        public Contract() {
        }
    }

    public static final class Discovery {
        public String key;
        public String name;
        public String kind;
        public String mine;
        public String rarity;
        /**
         * Total amount found, summed over every discover call for this key.
         */
        public long count;
        /**
         * Timestamps in milliseconds of the first and latest find; last decides eviction order.
         */
        public long first;
        public long last;
        /**
         * Smallest positive drop chance recorded; 0 when none was given, as for blocks from
         * manual.
         */
        public double chance;

        /**
         * An entry of the player's library: how often and when it was found, and how rare it is.
         */
        public Discovery() {
        }
    }
}
