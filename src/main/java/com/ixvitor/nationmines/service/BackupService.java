/*
 * Drives each admin's backup menu. list and preview queue jobs on the AreaFiles worker; tick
 * collects finished jobs and reports them to the player; restore hands the previewed area to
 * CaptureService only when the player returns the token the preview issued. State is kept per
 * player UUID, gets a ten-minute expiry on each menu call, and tick removes it once expired and
 * idle.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import net.minecraft.entity.player.EntityPlayerMP;

public final class BackupService {
    private static Map<UUID, State> STATES;

    static {
        if (true) {
            STATES = new LinkedHashMap<UUID, State>();
        }
    }

    private BackupService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Creates the state on first use; each call also updates owner to the current player object
     * and moves the expiry ten minutes ahead.
     */
    private static State state(EntityPlayerMP mp) {
        UUID id = PlayerMineData.playerUuid(mp);
        State state = STATES.get(id);
        if (state == null) {
            state = new State();
            state.view = new View();
            STATES.put(id, state);
        }
        state.owner = mp;
        state.expires = System.currentTimeMillis() + 10L * 60L * 1000L;
        return state;
    }

    public static View view(EntityPlayerMP mp) {
        State state = state(mp);
        state.view.pending = state.listing != null || state.preview != null;
        return state.view;
    }

    public static void list(EntityPlayerMP mp) {
        State state = state(mp);
        long now = System.currentTimeMillis();
        // Ignores the request while a listing runs or within two seconds of the last one.
        if (state.listing != null || now - state.lastList < 2000L) return;
        state.lastList = now;
        state.listing = AreaFiles.submit(new BackupListTask(NationMines.configDir.toPath()));
    }

    public static void preview(EntityPlayerMP mp, String file) {
        State state = state(mp);
        // One preview at a time per player; blank names are ignored.
        if (state.preview != null || file == null || file.trim().isEmpty()) return;
        // Backups are named after the mine they were taken for: mine.time.kind.json.
        String name = file.trim();
        // The mine id is the text before the first dot, e.g. north.123.capture.json gives north; a
        // name with no dot, or one starting with a dot, is used whole.
        String mine = name.indexOf('.') > 0 ? name.substring(0, name.indexOf('.')) : name;
        // Clears the previous preview, so its token cannot restore anything while the new one
        // loads.
        state.area = null;
        state.view.ready = false;
        state.view.token = null;
        state.view.volume = 0;
        state.view.captured = 0;
        state.view.bounds = null;
        state.view.file = name;
        state.view.mine = mine;
        state.view.status = StringVault.decode("");
        state.preview = AreaFiles.submit(new BackupPreviewTask(NationMines.configDir.toPath(), name, mine));
    }

    /**
     * Uses STATES.get rather than state, so it creates nothing and does not extend the expiry; it
     * needs a loaded preview, its exact token and a mine def for the previewed id.
     */
    public static void restore(EntityPlayerMP mp, String token) {
        State state = STATES.get(PlayerMineData.playerUuid(mp));
        if (state == null || state.area == null || token == null || !token.equals(state.view.token)) {
            MineService.message(mp, StringVault.decode(""));
            return;
        }
        MineConfig.MineDef def = MineConfig.mine(state.view.mine);
        if (def == null) {
            MineService.message(mp, StringVault.decode("") + state.view.mine);
            return;
        }
        // CaptureService.restore refuses while this player already has a job or the mine is locked
        // or resetting.
        if (!CaptureService.restore(mp, def, state.area)) {
            MineService.message(mp, StringVault.decode("") + def.id);
            return;
        }
        // A successful restore uses up the preview, so the same token cannot be used again.
        state.area = null;
        state.view.ready = false;
        state.view.token = null;
        MineService.message(mp, StringVault.decode("") + state.view.file + StringVault.decode("") + def.id);
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        for (Iterator<State> states = STATES.values().iterator(); states.hasNext(); ) {
            State state = states.next();
            if (state.listing != null && state.listing.isDone()) {
                try {
                    state.view.files = state.listing.get();
                    state.view.status = StringVault.decode("") + state.view.files.size();
                    // Each backup goes out as its own line with its size in bytes, followed by the
                    // summary line below.
                    for (AreaFiles.Backup backup : state.view.files)
                        MineService.message(state.owner, backup.file + StringVault.decode("") + backup.bytes);
                } catch (Exception e) {
                    // Reports the cause's message, because Future.get wraps task failures.
                    state.view.status = StringVault.decode("") + (e.getCause() == null ? e : e.getCause()).getMessage();
                }
                MineService.message(state.owner, state.view.status);
                state.listing = null;
            }
            if (state.preview != null && state.preview.isDone()) {
                try {
                    MineConfig.Area area = state.preview.get();
                    state.area = area;
                    state.view.ready = true;
                    state.view.volume = area.volume();
                    state.view.captured = area.template.size();
                    state.view.bounds = area.x1 + StringVault.decode("") + area.y1 + StringVault.decode("") + area.z1
                            + StringVault.decode("") + area.x2 + StringVault.decode("") + area.y2 + StringVault.decode("") + area.z2;
                    // A new eight-character token for each preview; restore must be given this
                    // exact value.
                    state.view.token = UUID.randomUUID().toString().substring(0, 8);
                    state.view.status = StringVault.decode("") + state.view.mine + StringVault.decode("") + state.view.bounds
                            + StringVault.decode("") + state.view.captured + StringVault.decode("") + state.view.token;
                } catch (Exception e) {
                    state.view.status = StringVault.decode("") + (e.getCause() == null ? e : e.getCause()).getMessage();
                }
                MineService.message(state.owner, state.view.status);
                state.preview = null;
            }
            // Expired state is kept while a job still runs, so its result is delivered before
            // removal.
            if (state.expires < now && state.listing == null && state.preview == null) states.remove();
        }
    }

    /**
     * Takes a bare UUID, so it can be called without a player object.
     */
    public static void forget(UUID id) {
        STATES.remove(id);
    }

    public static void clear() {
        STATES.clear();
    }

    /**
     * An admin's backup listing and the preview of one backup file for a mine, as the menu shows them.
     */
    public static final class View {
        public boolean ready;
        public boolean pending;
        public int volume;
        public int captured;
        public String mine;
        public String file;
        public String bounds;
        public String token;
        public String status;
        public List<AreaFiles.Backup> files;

        public View() {
            files = new ArrayList<AreaFiles.Backup>();
        }
    }

    /**
     * area holds the parsed backup between preview and restore; owner is the last player object
     * seen, used for messages from tick.
     */
    private static final class State {
        MineConfig.Area area;
        EntityPlayerMP owner;
        Future<List<AreaFiles.Backup>> listing;
        Future<MineConfig.Area> preview;
        View view;
        long lastList;
        long expires;

        private State() {
        }
    }
}
