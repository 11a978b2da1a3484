/*
 * Lets an admin mark two corners of a box for a mine and copies the blocks inside into a new
 * template. point records the corners in a per-player Draft that lasts ten minutes. start
 * validates the draft and turns it into a Job. tick fills the Job 4096 blocks per call, then hands
 * the area to MineStorage.begin, retrying every second until it is accepted. restore queues a Job
 * that goes straight to that hand-off. While blocks are being read, protects covers the job's box
 * and locked marks the mine as busy.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.security.StringVault;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

public final class CaptureService {
    private static Map<UUID, Draft> DRAFTS;
    private static Map<UUID, Job> JOBS;

    static {
        if (true) {
            DRAFTS = new LinkedHashMap<UUID, Draft>();
            JOBS = new LinkedHashMap<UUID, Job>();
        }
    }

    private CaptureService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Returns null when the selection can be captured for the mine, or the problem found.
     */
    public static String validate(MineConfig.MineDef def, MineConfig.Area area, World world) {
        // Checks in order: inputs present, volume within 1..MAX_BLOCKS, the world's dimension
        // equal to area.dimension, y within 0 to the world height minus one, x and z within
        // -30,000,000 to 29,999,999, and then no overlap with another mine.
        if (def == null || area == null || world == null) return StringVault.decode("");
        int volume = area.volume();
        if (volume <= 0 || volume > MineConfig.Area.MAX_BLOCKS) return StringVault.decode("") + MineConfig.Area.MAX_BLOCKS;
        if (world.field_73011_w.field_76574_g != area.dimension) return StringVault.decode("");
        if (area.y1 < 0 || area.y2 >= world.func_72800_K()
                || area.x1 < -30000000 || area.x2 >= 30000000 || area.z1 < -30000000 || area.z2 >= 30000000)
            return StringVault.decode("");
        return regionIssue(def, area);
    }

    /**
     * Skips null entries, the target itself (ignoring case) and mines whose area is not ready, so
     * only other live mines can block a selection.
     */
    private static String regionIssue(MineConfig.MineDef target, MineConfig.Area selected) {
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) {
            if (mine == null || mine.id.equalsIgnoreCase(target.id) || !MineService.areaReady(mine)) continue;
            if (overlaps(mine.area, selected)) return StringVault.decode("") + mine.id;
        }
        return null;
    }

    /**
     * Inclusive bounds: the boxes overlap when they share a dimension and their ranges meet on
     * every axis, e.g. x 0..5 and 5..9 share 5 and count as overlapping.
     */
    private static boolean overlaps(MineConfig.Area a, MineConfig.Area b) {
        return a.dimension == b.dimension && a.x1 <= b.x2 && b.x1 <= a.x2 && a.y1 <= b.y2 && b.y1 <= a.y2
                && a.z1 <= b.z2 && b.z1 <= a.z2;
    }

    /**
     * With first true, a new draft starts at the player's block and replaces any earlier one; the
     * second call needs the same mine, the same world object and an unexpired draft, and then
     * builds the area from both corners.
     */
    public static void point(EntityPlayerMP mp, String mineId, boolean first) {
        MineConfig.MineDef def = MineConfig.mine(mineId);
        if (def == null) {
            MineService.message(mp, StringVault.decode("") + mineId);
            return;
        }
        UUID id = PlayerMineData.playerUuid(mp);
        long now = System.currentTimeMillis();
        // Flooring puts negative positions in the right block, e.g. -0.5 becomes -1 rather than 0.
        int x = (int) Math.floor(mp.field_70165_t), y = (int) Math.floor(mp.field_70163_u), z = (int) Math.floor(mp.field_70161_v);
        Draft draft = DRAFTS.get(id);
        if (first) {
            draft = new Draft();
            draft.world = mp.field_70170_p;
            draft.id = def.id;
            draft.firstX = x; draft.firstY = y; draft.firstZ = z;
            draft.expires = now + 10L * 60L * 1000L;
            DRAFTS.put(id, draft);
            MineService.message(mp, StringVault.decode("") + x + StringVault.decode("") + y + StringVault.decode("") + z
                    + StringVault.decode("") + def.id);
            return;
        }
        if (draft == null || !def.id.equals(draft.id) || draft.world != mp.field_70170_p || draft.expires < now) {
            MineService.message(mp, StringVault.decode("") + def.id + StringVault.decode(""));
            return;
        }
        MineConfig.Area area = new MineConfig.Area();
        area.enabled = true;
        area.dimension = mp.field_71093_bK;
        area.x1 = draft.firstX; area.y1 = draft.firstY; area.z1 = draft.firstZ;
        area.x2 = x; area.y2 = y; area.z2 = z;
        area.normalize();
        draft.area = area;
        draft.second = true;
        draft.expires = now + 10L * 60L * 1000L;
        // The second corner is kept even when validation fails; start validates again before
        // anything runs.
        String problem = validate(def, area, draft.world);
        MineService.message(mp, problem == null ? StringVault.decode("") + area.volume() + StringVault.decode("") + def.id : problem);
    }

    /**
     * Uses the running job's draft before any pending draft; captured shows job progress, and
     * problem and ready are only worked out when no job runs.
     */
    public static View view(EntityPlayerMP mp) {
        UUID id = PlayerMineData.playerUuid(mp);
        View view = new View();
        Job job = JOBS.get(id);
        Draft draft = job != null ? job.draft : DRAFTS.get(id);
        view.running = job != null;
        view.status = job == null || job.saving ? MineStorage.phase() : StringVault.decode("");
        if (draft == null) return view;
        view.mine = draft.id;
        MineConfig.MineDef def = MineConfig.mine(draft.id);
        if (def != null && def.area != null && def.area.template != null) view.oldCaptured = def.area.template.size();
        if (draft.area == null) return view;
        MineConfig.Area area = draft.area;
        view.volume = area.volume();
        view.captured = job == null ? 0 : job.index;
        view.bounds = area.x1 + StringVault.decode("") + area.y1 + StringVault.decode("") + area.z1 + StringVault.decode("")
                + area.x2 + StringVault.decode("") + area.y2 + StringVault.decode("") + area.z2;
        view.problem = job == null ? validate(def, area, draft.world) : null;
        view.ready = job == null && draft.second && view.problem == null;
        return view;
    }

    /**
     * A mine is locked while MineStorage writes it or while any job, reading or saving, targets
     * it.
     */
    public static boolean locked(MineConfig.MineDef def) {
        if (def == null) return false;
        if (MineStorage.writing(def)) return true;
        for (Job job : JOBS.values()) if (job.mine.id.equalsIgnoreCase(def.id)) return true;
        return false;
    }

    /**
     * True while a capture is reading the blocks at this position, so they stay as they are.
     */
    public static boolean protects(int x, int y, int z, int dimension) {
        for (Job job : JOBS.values()) if (!job.saving && job.draft.area.contains(dimension, x, y, z)) return true;
        return false;
    }

    /**
     * Refuses, in order, an unknown mine, a player who already has a job, a draft that is missing,
     * incomplete, for another mine or expired, an invalid area, and a mine that is locked or
     * resetting.
     */
    public static void start(EntityPlayerMP mp, String mineId) {
        MineConfig.MineDef def = MineConfig.mine(mineId);
        if (def == null) {
            MineService.message(mp, StringVault.decode("") + mineId);
            return;
        }
        UUID id = PlayerMineData.playerUuid(mp);
        Draft draft = DRAFTS.get(id);
        if (JOBS.containsKey(id)) {
            MineService.message(mp, StringVault.decode(""));
            return;
        }
        if (draft == null || !draft.second || !def.id.equals(draft.id) || draft.expires < System.currentTimeMillis()) {
            MineService.message(mp, StringVault.decode("") + def.id + StringVault.decode(""));
            return;
        }
        String problem = validate(def, draft.area, draft.world);
        if (problem != null) {
            MineService.message(mp, problem);
            return;
        }
        if (locked(def) || MineResetService.isResetting(def)) {
            MineService.message(mp, StringVault.decode("") + def.id);
            return;
        }
        Job job = new Job();
        job.owner = mp;
        job.mine = def;
        // Keeps the area object as it was at start; tick abandons the job if the mine's area has
        // been replaced by another object by then.
        job.original = def.area;
        job.draft = draft;
        // Clearing the template lets tick rebuild it from index 0.
        draft.area.template.clear();
        JOBS.put(id, job);
        DRAFTS.remove(id);
        MineService.message(mp, StringVault.decode("") + draft.area.volume() + StringVault.decode("") + def.id);
    }

    /**
     * Builds a job already in the saving phase with index at the template size, so tick skips
     * block reading and calls MineStorage.begin with restoring set.
     */
    public static boolean restore(EntityPlayerMP mp, MineConfig.MineDef def, MineConfig.Area area) {
        UUID id = PlayerMineData.playerUuid(mp);
        if (def == null || area == null || JOBS.containsKey(id) || locked(def) || MineResetService.isResetting(def)) return false;
        Job job = new Job();
        job.owner = mp;
        job.mine = def;
        job.original = def.area;
        job.draft = new Draft();
        job.draft.id = def.id;
        job.draft.area = area;
        job.draft.world = DimensionManager.getWorld(area.dimension);
        job.draft.second = true;
        job.index = area.template.size();
        job.saving = true;
        job.restoring = true;
        JOBS.put(id, job);
        return true;
    }

    public static void cancel(UUID id) {
        DRAFTS.remove(id);
        JOBS.remove(id);
        MineStorage.cancel(id);
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        // Expired drafts are dropped first.
        for (Iterator<Draft> drafts = DRAFTS.values().iterator(); drafts.hasNext(); ) if (drafts.next().expires < now) drafts.remove();
        for (Iterator<Job> jobs = JOBS.values().iterator(); jobs.hasNext(); ) {
            Job job = jobs.next();
            if (!job.saving) {
                MineConfig.Area area = job.draft.area;
                World world = job.draft.world;
                int volume = area.volume(), sizeY = area.y2 - area.y1 + 1, sizeZ = area.z2 - area.z1 + 1;
                // Blocks are read in x, y, z order, a bounded number per tick.
                for (int n = 0; n < 4096 && job.index < volume; n++, job.index++) {
                    MineConfig.BlockState state = new MineConfig.BlockState();
                    // index runs x-major: x = index / (sizeY*sizeZ), y = index / sizeZ % sizeY, z
                    // = index % sizeZ; in a 3x2x4 box, index 13 gives offsets 1, 1, 1 (13/8 = 1,
                    // 13/4 = 3 and 3%2 = 1, 13%4 = 1), the same order validate's offset uses.
                    state.x = area.x1 + job.index / (sizeY * sizeZ);
                    state.y = area.y1 + job.index / sizeZ % sizeY;
                    state.z = area.z1 + job.index % sizeZ;
                    state.meta = world.func_72805_g(state.x, state.y, state.z);
                    String name = Block.field_149771_c.func_148750_c(world.func_147439_a(state.x, state.y, state.z));
                    // A null registry name is stored as minecraft:air, so every entry still
                    // matches BLOCK_ID.
                    state.block = name == null ? "minecraft:air" : name;
                    area.template.add(state);
                }
                // An unfinished job waits for the next tick, and protects keeps its box unchanged
                // meanwhile.
                if (job.index < volume) continue;
                // The world matches the new template, so the mine counts as just reset.
                area.lastReset = now;
                job.saving = true;
            }
            // After a refused hand-off, the next attempt waits one second.
            if (now < job.retrySave) continue;
            MineConfig.MineDef current = MineConfig.mine(job.mine.id);
            // If the mine was removed or its area object replaced since start, the job is dropped
            // with a message instead of overwriting the newer area.
            if (current == null || current.area != job.original) {
                MineService.message(job.owner, StringVault.decode("") + job.mine.id);
                jobs.remove();
            } else if (MineStorage.begin(job.owner, current, job.draft.area, job.restoring)) {
                MineService.message(job.owner, StringVault.decode("") + job.mine.id);
                jobs.remove();
            } else {
                job.retrySave = now + 1000L;
            }
        }
    }

    /**
     * Captures and restores that have not yet been handed to MineStorage.
     */
    public static int pending() {
        return JOBS.size();
    }

    public static void clear() {
        DRAFTS.clear();
        JOBS.clear();
    }

    /**
     * An admin's capture selection as the menu shows it: bounds, volume, progress and any problem.
     */
    public static final class View {
        public boolean ready;
        public boolean running;
        public int volume;
        public int captured;
        public int oldCaptured;
        public String mine;
        public String status;
        public String bounds;
        public String problem;

        public View() {
        }
    }

    /**
     * index counts the blocks read so far; saving marks the hand-off phase; retrySave is the
     * earliest time for the next begin attempt.
     */
    private static final class Job {
        EntityPlayerMP owner;
        MineConfig.MineDef mine;
        MineConfig.Area original;
        Draft draft;
        int index;
        boolean saving;
        boolean restoring;
        long retrySave;

        private Job() {
        }
    }

    /**
     * second is set once both corners are in; world must be the same object at the second corner.
     */
    private static final class Draft {
        World world;
        MineConfig.Area area;
        String id;
        boolean second;
        int firstX;
        int firstY;
        int firstZ;
        long expires;

        private Draft() {
        }
    }
}
