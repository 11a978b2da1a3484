/*
 * Cooperative layer on top of confirmed mine breaks: shared excavation rounds, timed vein nodes,
 * and a per-player specialization that scales fragment payouts by rank. Breaks enter through defer
 * or deferMaterial and wait in PENDING until tick. They are confirmed only if the player is still
 * online and the mine has not reset since they were queued. A confirmed break adds to the mine's
 * Round, pays each qualified online player once the round reaches GOAL, and pays a node when it
 * lands on a marked vein block. Rounds and veins are keyed by mine id and tied to the area's
 * lastReset, so a reset retires them.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import com.ixvitor.nationmines.network.MsgMineFX;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

public final class MiningExpansion {
    /**
     * What the HUD shows of the player's specialization, excavation round and vein nodes.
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
/**
 * until is the round's end time. specializationReadyIn and coopCooldownIn are milliseconds left to
 * wait.
 */
public long until;
public long now;
public long specializationReadyIn;
public long coopCooldownIn;
public boolean eligible;
public boolean inMine;

public View() {
}
    }

    /**
     * One cooperative excavation of a mine between two resets: every distinct block broken counts
     * once toward GOAL.
     */
    public static final class Round {
        public String id;
public long until;
public long reset;
public int total;
public Map<UUID, Integer> contributions;
public Map<UUID, Long> active;
/**
 * Positions are "x,y,z" strings, so the same block position counts only once per round.
 */
private Set<String> positions;

/**
 * A round expires ROUND_MS after it is created and belongs to the reset time it was built for. Its
 * random id lets awardRound pay each player once per round.
 */
public Round(long reset) {
    this.reset = reset;
    this.id = UUID.randomUUID().toString();
    this.until = System.currentTimeMillis() + ROUND_MS;
    this.contributions = new HashMap<UUID, Integer>();
    this.active = new HashMap<UUID, Long>();
    this.positions = new HashSet<String>();
}

public boolean add(UUID player, String position, long now) {
    // A null player or a repeated position returns false with no change. A new position also
    // refreshes the player's last-activity time.
    if (player == null || !positions.add(position)) return false;
    total++;
    Integer had = contributions.get(player);
    contributions.put(player, had == null ? 1 : had + 1);
    active.put(player, now);
    return true;
}

public Set<UUID> eligible(long now) {
    Set<UUID> out = new HashSet<UUID>();
    for (Map.Entry<UUID, Integer> entry : contributions.entrySet()) {
        Long last = active.get(entry.getKey());
        // A player qualifies with at least MIN_CONTRIBUTION blocks and a break within ACTIVE_MS.
        // 40 blocks with the last break six minutes ago does not qualify.
        if (entry.getValue() >= MIN_CONTRIBUTION && last != null && now - last <= ACTIVE_MS) out.add(entry.getKey());
    }
    return out;
}
    }

    /**
     * Marked blocks of a mine that pay fragments when broken, until a time or the next reset.
     */
    private static final class Vein {
        long until;
long reset;
int dimension;
/**
 * nodes holds "x,y,z" strings built by pos.
 */
Set<String> nodes;

private Vein() {
}
    }

    /**
     * A break queued for the next tick, confirmed there once the block is really gone.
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
/**
 * reset is the area's lastReset when the break was queued. A different value at tick means the
 * mine was rebuilt, and the break is dropped.
 */
long reset;

private Pending() {
}
    }

    /**
     * Specialization keys and their display names. By index: 0 vein nodes, 1 excavations, 2 backpack.
     */
    public static String[] SPECS;
    public static String[] NAMES;
    /**
     * GOAL, MIN_CONTRIBUTION, MAX_DAILY_WINS and MAX_DAILY_NODES are constant variables, so other
     * classes read them inlined without initializing MiningExpansion.
     */
    public static final int GOAL = 600;
    public static final int MIN_CONTRIBUTION = 30;
    public static final int MAX_DAILY_WINS = 3;
    public static final int MAX_DAILY_NODES = 60;
    /**
     * Rounds and veins by mine id, the next vein time by mine id, the last marker replay by player.
     */
    private static Random RANDOM;
    private static Map<String, Round> ROUNDS;
    private static Map<String, Vein> VEINS;
    private static Map<String, Long> NEXT;
    private static Map<UUID, Long> REPLAY;
    private static ArrayDeque<Pending> PENDING;
    /** MsgMineFX types read by ExpansionFX: a vein node, a node broken, an excavation won, fragments from a node. */
    public static final int FX_MARK = 1, FX_BURST = 2, FX_VICTORY = 3, FX_GAIN = 4;
    /**
     * Rounds last 30 minutes, activity older than 5 minutes does not count, and a specialization
     * can change once per 24 hours.
     */
    private static final long ROUND_MS = 30L * 60L * 1000L, ACTIVE_MS = 5L * 60L * 1000L, SPECIALIZATION_MS = 24L * 60L * 60L * 1000L;
    /**
     * Each mine gets a vein attempt every 10 minutes, a vein lives 5 minutes, and markers are
     * resent to a player at most every 10 seconds.
     */
    private static final long VEIN_EVERY_MS = 10L * 60L * 1000L, VEIN_LIFE_MS = 5L * 60L * 1000L, REPLAY_MS = 10L * 1000L;
    private static final int VEIN_NODES = 5;

    static {
        SPECS = new String[] {StringVault.decode(""), StringVault.decode(""), StringVault.decode("")};
        NAMES = new String[] {StringVault.decode(""), StringVault.decode(""), StringVault.decode("")};
        RANDOM = new Random();
        ROUNDS = new HashMap<String, Round>();
        VEINS = new HashMap<String, Vein>();
        NEXT = new HashMap<String, Long>();
        REPLAY = new HashMap<UUID, Long>();
        PENDING = new ArrayDeque<Pending>();
    }

    private MiningExpansion() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * 1 to 10, from vein nodes found and excavations won.
     */
    public static int rank(PlayerMineData.Record record) {
        int points = record.veinNodesFound + record.excavationsWon * 10;
        // Each excavation win counts as ten nodes, and every 100 points adds one rank, capped at
        // 10. 150 nodes and 20 wins make 350 points, which is rank 4.
        return Math.min(10, 1 + Math.max(0, points) / 100);
    }

    public static double bonus(PlayerMineData.Record record, String type) {
        String chosen = record.specialization;
        // Only the chosen specialization gets a bonus, 5% per rank. Rank 4 gives 0.20.
        return chosen != null && !chosen.isEmpty() && chosen.equalsIgnoreCase(type) ? 0.05D * rank(record) : 0D;
    }

    public static long specializationWait(PlayerMineData.Record record, long now) {
        // Zero when the specialization was never changed. Otherwise it is the remaining part of
        // the 24-hour wait, never below zero.
        return record.specializationChangedAt <= 0L ? 0L : Math.max(0L, record.specializationChangedAt + SPECIALIZATION_MS - now);
    }

    public static int capacity(int base, PlayerMineData.Record record) {
        // Zero or negative bases pass unchanged. Base 27 with a 0.20 backpack bonus gives 27 +
        // round(5.4) = 32.
        return base <= 0 ? base : base + (int) Math.round(base * bonus(record, SPECS[2]));
    }

    public static void choose(EntityPlayerMP player, String specialty) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        int index = -1;
        // The match ignores case, and the first matching index wins.
        for (int i = 0; i < SPECS.length && index < 0; i++) if (SPECS[i].equalsIgnoreCase(specialty)) index = i;
        if (index < 0) { MineService.message(player, StringVault.decode("")); return; }
        long now = System.currentTimeMillis();
        long wait = specializationWait(record, now);
        if (wait > 0L) { MineService.message(player, StringVault.decode("") + RewardService.duration(wait)); return; }
        record.specialization = SPECS[index];
        record.specializationChangedAt = now;
        PlayerMineData.save();
        MineService.message(player, StringVault.decode("") + NAMES[index]);
    }

    public static void day(PlayerMineData.Record record, long now) {
        String day = MineTime.dayKey(now);
        // The daily node and win counters reset on the first call under a new day key.
        if (day.equals(record.expansionDay)) return;
        record.expansionDay = day;
        record.veinNodesToday = 0;
        record.coopWinsToday = 0;
    }

    private static void fragments(PlayerMineData.Record record, int amount) {
        record.fragments = (int) Math.min(Integer.MAX_VALUE, (long) record.fragments + amount);
        record.stats.fragmentsTotal += amount;
    }

    public static boolean awardRound(PlayerMineData.Record record, String id, long now) {
        day(record, now);
        // Refused for a null id, for a round already paid to this record, or once MAX_DAILY_WINS
        // wins have been reached today.
        if (id == null || id.equals(record.lastExcavationReward) || record.coopWinsToday >= MAX_DAILY_WINS) return false;
        record.lastExcavationReward = id;
        record.coopWinsToday++;
        record.excavationsWon++;
        // Rank is read after excavationsWon has grown, so this win counts toward it. At rank 4
        // with the excavation specialization the pay is 5 + 4 + round(2.0) = 11.
        fragments(record, 5 + rank(record) + (int) Math.round(10D * bonus(record, SPECS[1])));
        return true;
    }

    public static boolean awardNode(PlayerMineData.Record record, long now) {
        day(record, now);
        if (record.veinNodesToday >= MAX_DAILY_NODES) return false;
        record.veinNodesToday++;
        record.veinNodesFound++;
        record.lastVeinDiscovery = now;
        // The pay is 1 + round(2 × bonus). Rank 4 with the vein specialization gives 1 +
        // round(0.4) = 1, while rank 5 gives 1 + round(0.5) = 2.
        fragments(record, 1 + (int) Math.round(2D * bonus(record, SPECS[0])));
        return true;
    }

    private static String pos(int x, int y, int z) {
        return String.valueOf(x) + ',' + y + ',' + z;
    }

    public static boolean marked(MineConfig.MineDef mine, int x, int y, int z) {
        Vein vein = mine == null ? null : VEINS.get(mine.id);
        // A node counts only while its vein is unexpired and was made for the area's current
        // reset.
        return vein != null && vein.until > System.currentTimeMillis() && mine.area != null && vein.reset == mine.area.lastReset
                && vein.nodes.contains(pos(x, y, z));
    }

    /**
     * Both defer methods queue the break in PENDING for tick(); deferMaterial also keeps the block
     * name and meta for Fieldwork.
     */
    public static void defer(EntityPlayerMP player, MineConfig.MineDef mine, World world, int x, int y, int z) {
        deferMaterial(player, mine, world, x, y, z, null, 0);
    }

    public static void deferMaterial(EntityPlayerMP player, MineConfig.MineDef mine, World world, int x, int y, int z, String block, int meta) {
        Pending pending = new Pending();
        pending.player = player; pending.mine = mine; pending.world = world;
        pending.x = x; pending.y = y; pending.z = z;
        pending.block = block; pending.meta = meta;
        // Reads mine.area.lastReset, so mine and its area must be non-null when a break is
        // deferred.
        pending.reset = mine.area.lastReset;
        PENDING.add(pending);
    }

    private static boolean valid(EntityPlayerMP player, MineConfig.MineDef mine) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        // The player must pass the field_70128_L check and still be in the server's player list,
        // and the mine must be enabled with a ready area.
        return player != null && !player.field_70128_L && server != null && server.func_71203_ab().field_72404_b.contains(player)
                && mine != null && mine.enabled && MineService.areaReady(mine);
    }

    /**
     * Drains PENDING and spawns veins in mines with players inside.
     */
    public static void tick() {
        long now = System.currentTimeMillis();
        // Only the entries present when the loop starts are drained. Anything queued during the
        // loop waits for the next tick.
        for (int left = PENDING.size(); left > 0; left--) {
            Pending pending = PENDING.poll();
            // A break is dropped when valid fails, when the mine was reset since queueing, or when
            // func_147437_c is false at the position.
            if (!valid(pending.player, pending.mine) || pending.mine.area.lastReset != pending.reset
                    || !pending.world.func_147437_c(pending.x, pending.y, pending.z)) continue;
            onConfirmedBreak(pending.player, pending.mine, pending.world, pending.x, pending.y, pending.z, now);
            if (pending.block != null) Fieldwork.advance(PlayerMineData.get(pending.player), pending.mine.id, Fieldwork.blockKey(pending.block, pending.meta), 1, now);
        }
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) {
            if (mine == null || !mine.enabled || !MineService.areaReady(mine)) continue;
            Vein old = VEINS.get(mine.id);
            // Expired or stale veins are removed before a new vein is considered.
            if (old != null && (old.until <= now || old.reset != mine.area.lastReset)) VEINS.remove(mine.id);
            Long next = NEXT.get(mine.id);
            // A mine seen for the first time makes its first vein attempt VEIN_EVERY_MS from now,
            // not right away.
            if (next == null) NEXT.put(mine.id, now + VEIN_EVERY_MS);
            if (next == null || now < next) continue;
            // The next attempt is booked before players are checked, so an attempt with nobody
            // inside still waits the full interval.
            NEXT.put(mine.id, now + VEIN_EVERY_MS);
            WorldServer world = DimensionManager.getWorld(mine.area.dimension);
            List<EntityPlayerMP> inside = new ArrayList<EntityPlayerMP>();
            for (EntityPlayerMP player : server.func_71203_ab().field_72404_b) if (mine == mineAt(player)) inside.add(player);
            List<MineConfig.BlockState> template = mine.area.template;
            if (world == null || inside.isEmpty() || template.isEmpty()) continue;
            Vein vein = new Vein();
            vein.until = now + VEIN_LIFE_MS;
            vein.reset = mine.area.lastReset;
            vein.dimension = mine.area.dimension;
            vein.nodes = new HashSet<String>();
            // Draws random template positions, up to 30 tries, and keeps those where func_147437_c
            // is false until there are 5 nodes. Repeated draws collapse in the set, so fewer than
            // 5 nodes can result.
            for (int i = 0; i < VEIN_NODES * 6 && vein.nodes.size() < VEIN_NODES; i++) {
                MineConfig.BlockState state = template.get(RANDOM.nextInt(template.size()));
                if (!world.func_147437_c(state.x, state.y, state.z)) vein.nodes.add(pos(state.x, state.y, state.z));
            }
            if (vein.nodes.isEmpty()) continue;
            VEINS.put(mine.id, vein);
            for (EntityPlayerMP player : inside) {
                // Clearing REPLAY lets refreshMarkers send the new vein at once instead of waiting
                // out its 10-second throttle.
                REPLAY.remove(PlayerMineData.playerUuid(player));
                refreshMarkers(player);
            }
        }
    }
    private static void onConfirmedBreak(EntityPlayerMP player, MineConfig.MineDef mine, World world, int x, int y, int z, long now) {
        UUID id = PlayerMineData.playerUuid(player);
        PlayerMineData.Record record = PlayerMineData.get(player);
        boolean changed = false;
        Round round = ROUNDS.get(mine.id);
        // A missing, stale or expired round is replaced by a fresh one for the current reset.
        if (round == null || round.reset != mine.area.lastReset || round.until <= now) ROUNDS.put(mine.id, round = new Round(mine.area.lastReset));
        // Only a new position can complete a round. The round is removed before anyone is paid, so
        // the next break starts a new round.
        if (round.add(id, pos(x, y, z), now) && round.total >= GOAL) {
            ROUNDS.remove(mine.id);
            for (EntityPlayerMP winner : qualified(round, mine, now)) {
                // Players already paid for this round id, or at the daily win cap, get no message
                // or effect.
                if (!awardRound(PlayerMineData.get(winner), round.id, now)) continue;
                MineService.message(winner, StringVault.decode("") + mine.name);
                fx(winner, x, y, z, FX_VICTORY);
                changed = true;
            }
        }
        if (marked(mine, x, y, z)) {
            Vein vein = VEINS.get(mine.id);
            // The node is used up even when the daily cap refuses payment. The burst effect goes
            // to the whole dimension.
            vein.nodes.remove(pos(x, y, z));
            if (vein.nodes.isEmpty()) VEINS.remove(mine.id);
            broadcast(player, x, y, z, FX_BURST);
            if (awardNode(record, now)) {
                fx(player, x, y, z, FX_GAIN);
                changed = true;
            } else MineService.message(player, StringVault.decode(""));
        }
        if (changed) PlayerMineData.save();
    }

    public static void fx(EntityPlayerMP player, int x, int y, int z, int type) {
        NetworkHandler.CHANNEL.sendTo(new MsgMineFX(type, player.field_71093_bK, x, y, z), player);
    }

    private static void broadcast(EntityPlayerMP player, int x, int y, int z, int type) {
        broadcastAt(x, y, z, player.field_71093_bK, type);
    }

    private static void broadcastAt(int x, int y, int z, int dimension, int type) {
        NetworkHandler.CHANNEL.sendToDimension(new MsgMineFX(type, dimension, x, y, z), dimension);
    }

    private static List<EntityPlayerMP> qualified(Round round, MineConfig.MineDef mine, long now) {
        List<EntityPlayerMP> out = new ArrayList<EntityPlayerMP>();
        Set<UUID> eligible = round.eligible(now);
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server != null) for (EntityPlayerMP player : server.func_71203_ab().field_72404_b)
            if (eligible.contains(PlayerMineData.playerUuid(player)) && valid(player, mine)) out.add(player);
        return out;
    }

    public static View view(EntityPlayerMP player) {
        View view = new View();
        PlayerMineData.Record record = PlayerMineData.get(player);
        long now = System.currentTimeMillis();
        day(record, now);
        view.specialization = record.specialization == null ? "" : record.specialization;
        for (int i = 0; i < SPECS.length; i++) if (!view.specialization.isEmpty() && SPECS[i].equalsIgnoreCase(view.specialization)) view.specialization = NAMES[i];
        view.rank = rank(record);
        view.veins = record.veinNodesFound;
        view.wins = record.excavationsWon;
        view.dailyWins = record.coopWinsToday;
        view.dailyNodes = record.veinNodesToday;
        view.goal = GOAL;
        view.now = now;
        view.specializationReadyIn = specializationWait(record, now);
        // After the daily win cap is reached, the cooldown is the time until the next midnight in
        // the mod's zone.
        view.coopCooldownIn = record.coopWinsToday >= MAX_DAILY_WINS ? Math.max(0L, MineTime.nextDay(now) - now) : 0L;
        MineConfig.MineDef mine = mineAt(player);
        view.inMine = mine != null;
        if (mine == null) return view;
        UUID id = PlayerMineData.playerUuid(player);
        Round round = ROUNDS.get(mine.id);
        // A stale or expired round leaves the round fields at their defaults.
        if (round != null && round.reset == mine.area.lastReset && round.until > now) {
            Integer mined = round.contributions.get(id);
            view.progress = round.total;
            view.contribution = mined == null ? 0 : mined;
            view.participants = round.contributions.size();
            view.until = round.until;
            view.eligible = round.eligible(now).contains(id);
        }
        Vein vein = VEINS.get(mine.id);
        if (vein != null && vein.reset == mine.area.lastReset && vein.until > now) view.nearbyNodes = vein.nodes.size();
        return view;
    }

    public static void refreshMarkers(EntityPlayerMP player) {
        MineConfig.MineDef mine = mineAt(player);
        Vein vein = mine == null ? null : VEINS.get(mine.id);
        long now = System.currentTimeMillis();
        if (vein == null || vein.until <= now || vein.reset != mine.area.lastReset) return;
        UUID id = PlayerMineData.playerUuid(player);
        Long last = REPLAY.get(id);
        if (last != null && now - last < REPLAY_MS) return;
        REPLAY.put(id, now);
        // Marker life is the vein's remaining milliseconds, clamped to fit an int.
        int life = (int) Math.min(Integer.MAX_VALUE, vein.until - now);
        for (String node : vein.nodes) {
            // Splits the "x,y,z" key that pos built back into its three coordinates.
            int firstComma = node.indexOf(','), secondComma = node.indexOf(',', firstComma + 1);
            NetworkHandler.CHANNEL.sendTo(new MsgMineFX(FX_MARK, vein.dimension, Integer.parseInt(node.substring(0, firstComma)),
                    Integer.parseInt(node.substring(firstComma + 1, secondComma)), Integer.parseInt(node.substring(secondComma + 1)), life), player);
        }
    }

    public static void forget(UUID playerId) {
        REPLAY.remove(playerId);
        // Breaks still queued for the leaving player are discarded along with their replay time.
        for (Iterator<Pending> it = PENDING.iterator(); it.hasNext();)
            if (playerId != null && playerId.equals(PlayerMineData.playerUuid(it.next().player))) it.remove();
    }

    /**
     * Drops every round, vein and queued break, for shutdown.
     */
    public static void clear() {
        ROUNDS.clear();
        VEINS.clear();
        NEXT.clear();
        REPLAY.clear();
        PENDING.clear();
    }

    /** The enabled mine the player stands in, or null. */
    private static MineConfig.MineDef mineAt(EntityPlayerMP player) {
        return MineService.mineAt(player.field_71093_bK, MathHelper.func_76128_c(player.field_70165_t),
                MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v));
    }
}
