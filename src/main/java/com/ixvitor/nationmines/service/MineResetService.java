/*
 * Rebuilds mines from their saved templates over several server ticks and remembers when each mine
 * last finished. enqueue adds one Job per mine; tick walks jobs in insertion order, placing up to
 * 4096 template blocks per tick over all jobs, and pauses a job while a player who cannot be moved
 * out stands in its area. A finished job sets the area's lastReset, records a Stamp with the
 * area's shape, calls MineEvents.afterReset and marks the times for a throttled write.
 * restoreTimes reads the times file once and reapplies stamps whenever MineConfig.DATA is
 * replaced, only to areas whose shape still matches; clear writes pending times and forgets
 * everything.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.common.FailureLog;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.security.StringVault;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

/**
 * Rebuilds mines from their templates, a bounded number of blocks per server tick, and keeps the
 * time of each mine's last finished reset in a small file of its own.
 */
public final class MineResetService {

    /**
     * The resets under way by mine id, and the last finished reset of each mine.
     */
    private static Map<String, Job> JOBS;
    /**
     * times is keyed by mine id and is what gets written to the file.
     */
    private static Map<String, Stamp> times;
    private static File file;
    /**
     * The config object stamps were last applied to; tick calls restoreTimes again when
     * MineConfig.DATA is a different object.
     */
    private static MineConfig.Config restored;
    private static boolean loaded;
    /**
     * dirty marks unsaved stamps; nextPersistAt throttles writes to one per 30 s.
     */
    private static boolean dirty;
    private static long nextPersistAt;
    /**
     * Per player, the earliest time the next wait notice may be sent.
     */
    private static Map<UUID, Long> WAIT_NOTICES;

    static {
        if (true) {
            JOBS = new LinkedHashMap<String, Job>();
            times = new LinkedHashMap<String, Stamp>();
            WAIT_NOTICES = new LinkedHashMap<UUID, Long>();
        }
    }

    private MineResetService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Descreve a área como texto comparável. */
    private static String shape(MineConfig.Area area) {
        // Dimension, both corners and template size, such as "0:10,5,10:20,30,20:6000"; changing
        // any of them makes older stamps no longer apply.
        return area.dimension + ":" + area.x1 + "," + area.y1 + "," + area.z1 + ":" + area.x2 + "," + area.y2 + "," + area.z2
                + ":" + area.template.size();
    }

    /** Carrega o último reset concluído de cada mina. */
    public static void restoreTimes() {
        // The file is read only once until clear; a read error is reported and the in-memory times
        // stay as they were.
        if (!loaded) {
            loaded = true;
            file = new File(NationMines.configDir, "reset-times.json");
            if (file.isFile()) {
                try {
                    Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
                    try {
                        Map<String, Stamp> read = MineConfig.GSON.fromJson(reader, new ResetTimesType().getType());
                        if (read != null) times.putAll(read);
                    } finally {
                        reader.close();
                    }
                } catch (Exception e) {
                    FailureLog.warn("reset-times", e);
                }
            }
        }
        restored = MineConfig.DATA;
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) {
            Stamp stamp = times.get(mine.id);
            // A stamp only moves lastReset forward and only for a ready area of the same shape.
            if (stamp != null && MineService.areaReady(mine) && shape(mine.area).equals(stamp.shape) && stamp.time > mine.area.lastReset)
                mine.area.lastReset = stamp.time;
        }
    }

    /**
     * Refuses areas that are not ready, mines already queued or locked by CaptureService, and
     * unloaded worlds.
     */
    public static boolean enqueue(MineConfig.MineDef mine) {
        if (!MineService.areaReady(mine) || JOBS.containsKey(mine.id) || CaptureService.locked(mine)) return false;
        WorldServer world = DimensionManager.getWorld(mine.area.dimension);
        if (world == null) return false;
        MineConfig.Area area = mine.area;
        Job job = new Job();
        job.mine = mine;
        job.area = area;
        job.template = area.template;
        job.world = world;
        // The far corner gets +1 so the box covers the last block: x1 10 and x2 20 give [10, 21).
        job.region = AxisAlignedBB.func_72330_a(area.x1, area.y1, area.z1, area.x2 + 1, area.y2 + 1, area.z2 + 1);
        JOBS.put(mine.id, job);
        return true;
    }

    /** Indica se a mina está sendo resetada. */
    public static boolean isResetting(MineConfig.MineDef mine) {
        // True from enqueue until tick finishes or drops the job.
        return mine != null && JOBS.containsKey(mine.id);
    }

    public static boolean isWaiting(MineConfig.MineDef mine) {
        Job job = mine == null ? null : JOBS.get(mine.id);
        return job != null && job.waiting;
    }

    /**
     * Ids of jobs paused by players inside, in queue order.
     */
    public static Set<String> waiting() {
        Set<String> out = new LinkedHashSet<String>();
        for (Job job : JOBS.values()) if (job.waiting) out.add(job.mine.id);
        return out;
    }

    /**
     * Half-open on every axis, matching the +1 far corner of region.
     */
    private static boolean inside(EntityPlayerMP player, Job job) {
        AxisAlignedBB box = job.region;
        return player.field_70165_t >= box.field_72340_a && player.field_70165_t < box.field_72336_d
                && player.field_70163_u >= box.field_72338_b && player.field_70163_u < box.field_72337_e
                && player.field_70161_v >= box.field_72339_c && player.field_70161_v < box.field_72334_f;
    }

    /**
     * Moves the player to the mine's warp; a mine without a warp outside its area keeps the player
     * where it is.
     */
    private static boolean evacuate(EntityPlayerMP player, Job job) {
        // A mine without a warp, or whose warp lies inside its own area, cannot be used to move
        // players out.
        MineConfig.MineDef mine = job.mine;
        if (!mine.hasWarp || mine.area.contains(mine.dimension, (int) Math.floor(mine.x), (int) Math.floor(mine.y), (int) Math.floor(mine.z)))
            return false;
        if (player.field_71093_bK != mine.dimension) {
            WorldServer target = DimensionManager.getWorld(mine.dimension);
            if (target == null) return false;
            MinecraftServer.func_71276_C().func_71203_ab().transferPlayerToDimension(
                    player, mine.dimension, new DirectTeleporter(target, mine.x, mine.y, mine.z, mine.yaw, mine.pitch));
        }
        // After any dimension transfer the player is set on the warp position and their fall
        // distance cleared.
        player.field_71135_a.func_147364_a(mine.x, mine.y, mine.z, mine.yaw, mine.pitch);
        player.field_70143_R = 0F;
        MineService.message(player, StringVault.decode("") + mine.name);
        return true;
    }

    /**
     * Works on an array copy of the world's player list because evacuate may move players to
     * another dimension.
     */
    private static boolean occupied(Job job, long now) {
        boolean occupied = false;
        for (Object entity : job.world.field_73010_i.toArray()) {
            if (!(entity instanceof EntityPlayerMP)) continue;
            EntityPlayerMP player = (EntityPlayerMP) entity;
            if (!inside(player, job) || evacuate(player, job)) continue;
            occupied = true;
            UUID id = PlayerMineData.playerUuid(player);
            Long next = WAIT_NOTICES.get(id);
            // Each waiting player hears at most one notice per 10 s.
            if (next != null && next > now) continue;
            WAIT_NOTICES.put(id, now + 10000L);
            MineService.message(player, StringVault.decode("") + job.mine.name + StringVault.decode(""));
        }
        return occupied;
    }

    /** Progresso do reset da mina. */
    public static int progress(MineConfig.MineDef mine) {
        // -1 when no job runs and 100 for an empty template; otherwise placed share, computed in
        // long: 1500 of 6000 gives 25.
        Job job = mine == null ? null : JOBS.get(mine.id);
        if (job == null) return -1;
        return job.template.isEmpty() ? 100 : (int) (job.index * 100L / job.template.size());
    }

    /**
     * Progress of every queued job by mine id, in queue order.
     */
    public static Map<String, Integer> status() {
        Map<String, Integer> out = new LinkedHashMap<String, Integer>();
        for (Job job : JOBS.values()) out.put(job.mine.id, progress(job.mine));
        return out;
    }

    /**
     * Number of queued jobs, paused ones included.
     */
    public static int pending() {
        return JOBS.size();
    }

    /**
     * Does nothing before MineConfig loads, and reapplies stamps first when the config was
     * replaced.
     */
    public static void tick() {
        if (MineConfig.DATA == null) return;
        if (restored != MineConfig.DATA) restoreTimes();
        long now = System.currentTimeMillis();
        // Jobs come by hand (admin, restore) and from MiningEventHandler's timer check.
        // At most this many blocks are placed per tick, over all mines together.
        int budget = 4096;
        // The budget is shared: a first job with 3000 blocks left uses 3000, the next gets 1096,
        // and later jobs wait for the next tick.
        for (Iterator<Job> jobs = JOBS.values().iterator(); jobs.hasNext() && budget > 0; ) {
            Job job = jobs.next();
            // A job whose mine or area object was replaced by a config reload is dropped without
            // placing more blocks.
            if (MineConfig.mine(job.mine.id) != job.mine || job.mine.area != job.area) {
                jobs.remove();
                continue;
            }
            if (now < job.retryAt) continue;
            // A lock or a changed world delays the job by one second without losing its place.
            if (CaptureService.locked(job.mine) || DimensionManager.getWorld(job.area.dimension) != job.world) {
                job.retryAt = now + 1000L;
                continue;
            }
            // Occupancy is checked at most once per second; between checks the last result holds.
            if (now >= job.occupancyCheckAt) {
                job.occupancyCheckAt = now + 1000L;
                job.waiting = occupied(job, now);
            }
            if (job.waiting) continue;
            for (; budget > 0 && job.index < job.template.size(); budget--) {
                MineConfig.BlockState state = job.template.get(job.index++);
                int colon = state.block == null ? -1 : state.block.indexOf(':');
                // Block names split at the first ':' into mod id and name; names without ':' or
                // unknown blocks are skipped but still advance the index.
                Block block = colon < 0 ? null : GameRegistry.findBlock(state.block.substring(0, colon), state.block.substring(colon + 1));
                if (block != null) job.world.func_147465_d(state.x, state.y, state.z, block, state.meta, 3);
            }
            // Unfinished jobs resume from index on the next tick.
            if (job.index < job.template.size()) continue;
            jobs.remove();
            job.area.lastReset = now;
            Stamp stamp = new Stamp();
            stamp.shape = shape(job.area);
            stamp.time = now;
            times.put(job.mine.id, stamp);
            dirty = true;
            // afterReset runs only after every template block was placed.
            MineEvents.afterReset(job.mine, job.world);
        }
        if (dirty && now >= nextPersistAt) persist();
    }

    /**
     * Sets the next allowed time before writing, so a failed write is retried only after 30 s;
     * dirty clears only on success.
     */
    private static void persist() {
        if (file == null) return;
        nextPersistAt = System.currentTimeMillis() + 30000L;
        try {
            MineConfig.writeJson(MineConfig.GSON, file, "", times, new ResetTimesType().getType());
            dirty = false;
        } catch (Exception e) {
            FailureLog.warn("reset-times", e);
        }
    }

    /** Limpa o estado em memória. */
    public static void clear() {
        // Pending stamps are written before the file reference is dropped; afterwards the next
        // tick reads the file again.
        if (dirty) persist();
        JOBS.clear();
        times.clear();
        WAIT_NOTICES.clear();
        file = null;
        restored = null;
        loaded = false;
        dirty = false;
        nextPersistAt = 0L;
    }

    /** Estado em memória de um reset em andamento. */
    private static final class Job {
        /**
         * mine and area are the exact objects at enqueue, which tick compares by identity with the
         * current config.
         */
        MineConfig.MineDef mine;
        MineConfig.Area area;
        List<MineConfig.BlockState> template;
        WorldServer world;
        /**
         * Next template position to place; also the numerator of progress.
         */
        int index;
        double rareChance;
        /**
         * retryAt delays a locked job; occupancyCheckAt spaces out player checks; waiting is the
         * last check's result.
         */
        long retryAt;
        long occupancyCheckAt;
        boolean waiting;
        AxisAlignedBB region;

        /**
         * Private constructor of a private nested class, so only MineResetService code could
         * create a Job.
         */
        private Job() {
        }
    }

    static final class Stamp {
        String shape;
        long time;

        /**
         * Gson uses this declared no-argument constructor when it reads the stamps back.
         */
        private Stamp() {
        }
    }
}
