/*
 * Keeps an audit log of admin actions in memory and in admin-history.jsonl in the config folder.
 * record puts each entry into a newest-first list capped at 200 and into a pending queue. tick,
 * called repeatedly by the caller, merges finished reads, handles finished writes, and hands the
 * whole pending queue as one batch to the single AreaFiles worker. refresh schedules a file read
 * at most every five seconds and waits for it so the list is current. shutdown flushes what is
 * left synchronously.
 */
package com.ixvitor.nationmines.service;

import com.google.gson.Gson;
import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.io.BufferedReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;

import net.minecraft.entity.player.EntityPlayerMP;

public final class AdminHistory {
    /**
     * Newest first, at most 200 entries; view copies it for display.
     */
    private static Deque<Entry> RECENT;
    /**
     * Entries recorded but not yet handed to a write, oldest first.
     */
    private static Deque<Entry> PENDING;
    /**
     * The history read in flight; while set, refresh schedules no other read.
     */
    private static Future<List<Entry>> reading;
    private static Future<Integer> writing;
    /**
     * The entries carried by the write in flight, kept so that a failed write can put them back in
     * the queue.
     */
    private static List<Entry> batch;
    /**
     * The config folder, or null when NationMines.configDir is unset; with null, nothing is read
     * or written.
     */
    private static Path source;
    /**
     * Earliest time a new write may start after a failed one.
     */
    private static long retry;
    private static long nextRead;
    /**
     * Text of the last file failure; the next successful write clears it.
     */
    private static String error;

    static {
        if (true) {
            RECENT = new ArrayDeque<Entry>();
            PENDING = new ArrayDeque<Entry>();
            clear();
        }
    }

    /**
     * Both record overloads keep the entry in memory at once and queue it for the history file.
     */
    public static void record(EntityPlayerMP mp, String action, String target, String detail, String status) {
        // A null player is logged under the actor name console.
        record(mp == null ? "console" : PlayerMineData.playerName(mp), action, target, detail, status);
    }

    public static void record(String actor, String action, String target, String detail, String status) {
        Entry entry = new Entry();
        // The random id lets tick recognise an entry that is both in memory and in the file, so
        // merging never duplicates it.
        entry.id = UUID.randomUUID().toString();
        entry.time = System.currentTimeMillis();
        // Each field is cut to its limit (32, 64 or 256 characters), and clean turns control
        // characters into spaces.
        entry.actor = clean(actor, 32);
        entry.action = clean(action, 32);
        entry.target = clean(target, 64);
        entry.detail = clean(detail, 256);
        entry.status = clean(status, 32);
        // RECENT is newest first, so the new entry goes to the front and the oldest falls off the
        // back past 200; PENDING keeps arrival order so the file gets entries in the order they
        // happened.
        RECENT.addFirst(entry);
        while (RECENT.size() > 200) RECENT.removeLast();
        PENDING.addLast(entry);
    }

    public static View view() {
        View view = new View();
        view.entries = new ArrayList<Entry>(RECENT);
        // pending is true while a read or write runs or while entries still wait to be written.
        view.pending = reading != null || writing != null || !PENDING.isEmpty();
        view.status = error == null ? "" : error;
        return view;
    }

    public static void refresh() {
        long now = System.currentTimeMillis();
        // Returns at once while a read runs, when there is no folder, or when the last read was
        // under five seconds ago.
        if (reading != null || source == null || now < nextRead) return;
        nextRead = now + 5000L;
        reading = AreaFiles.submit(new HistoryReadTask(source));
        // The caller lists the entries now: wait for the read and merge it (tick keeps any error).
        try { reading.get(); } catch (Exception ignored) { }
        tick();
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        if (reading != null && reading.isDone()) {
            try {
                // Merges by id: entries already in memory stay, file entries with new ids are
                // added, then all are sorted newest first and only the first 200 are kept.
                Set<String> known = new HashSet<String>();
                for (Entry entry : RECENT) known.add(entry.id);
                List<Entry> merged = new ArrayList<Entry>(RECENT);
                for (Entry entry : reading.get()) if (known.add(entry.id)) merged.add(entry);
                Collections.sort(merged, new HistoryNewestFirst());
                RECENT.clear();
                for (Entry entry : merged) if (RECENT.size() < 200) RECENT.addLast(entry);
            } catch (Exception e) {
                // Stores the cause, because Future.get wraps task failures; reading is cleared
                // either way, so a later refresh can try again.
                error = String.valueOf(e.getCause() == null ? e : e.getCause());
            }
            reading = null;
        }
        if (writing != null && writing.isDone()) {
            try {
                writing.get();
                error = null;
            } catch (Exception e) {
                error = String.valueOf(e.getCause() == null ? e : e.getCause());
                // Puts the failed batch back at the front in reverse, so its order is kept ahead
                // of newer entries, e.g. batch [a, b] with PENDING [c] gives [a, b, c].
                for (int i = batch.size() - 1; i >= 0; i--) PENDING.addFirst(batch.get(i));
                retry = now + 5000L;
            }
            writing = null;
            batch = null;
        }
        // Only one write is in flight at a time; all pending entries go into one batch, copied so
        // that the worker never touches the deque.
        if (writing == null && source != null && !PENDING.isEmpty() && now >= retry) {
            batch = new ArrayList<Entry>(PENDING);
            PENDING.clear();
            writing = AreaFiles.submit(new HistoryAppendTask(source, batch));
        }
    }

    /**
     * append and read pass the failures of the history file on to their caller.
     */
    public static void append(Path dir, List<Entry> add) throws Exception {
        // Writes one JSON object per line and compacts the file when it passes the size limit; any
        // I/O failure reaches the Future of the task that called it.
        Files.createDirectories(dir);
        Path file = dir.resolve("admin-history.jsonl");
        Gson gson = new Gson();
        // CREATE with APPEND makes the file on first use and otherwise adds to its end.
        Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        try {
            for (Entry entry : add) {
                out.write(gson.toJson(entry));
                out.write('\n');
            }
        } finally {
            out.close();
        }
        // The file keeps the newest 1000 entries once it grows past 1 MB.
        if (Files.size(file) <= 1024L * 1024L) return;
        // read returns entries newest first and at most 1000 of them, so reversing restores
        // oldest-first order for the rewritten file.
        List<Entry> kept = read(dir);
        Collections.reverse(kept);
        // The compacted copy goes to a temp file that then replaces the original, so a failure
        // part way leaves the old file whole.
        Path next = dir.resolve("admin-history.jsonl.tmp");
        out = Files.newBufferedWriter(next, StandardCharsets.UTF_8);
        try {
            for (Entry entry : kept) {
                out.write(gson.toJson(entry));
                out.write('\n');
            }
        } finally {
            out.close();
        }
        Files.move(next, file, StandardCopyOption.REPLACE_EXISTING);
    }

    public static List<Entry> read(Path dir) throws Exception {
        Path file = dir.resolve("admin-history.jsonl");
        List<Entry> entries = new ArrayList<Entry>();
        // A missing file yields an empty list, not an error.
        if (!Files.isRegularFile(file)) return entries;
        Gson gson = new Gson();
        BufferedReader in = Files.newBufferedReader(file, StandardCharsets.UTF_8);
        try {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty()) continue;
                try {
                    Entry entry = gson.fromJson(line, Entry.class);
                    // Lines that parse to null or that lack an id are dropped too.
                    if (entry != null && entry.id != null) entries.add(entry);
                } catch (RuntimeException ignored) {
                    // A damaged line is skipped; the others still load.
                }
            }
        } finally {
            in.close();
        }
        Collections.sort(entries, new HistoryNewestFirst());
        // The copy detaches the first 1000 from the larger list.
        return entries.size() > 1000 ? new ArrayList<Entry>(entries.subList(0, 1000)) : entries;
    }

    /**
     * Waits for the running write, then appends whatever is still pending and waits for that as
     * well; if this last append fails, the entries stay in PENDING and only error is set.
     */
    public static void shutdown() {
        if (writing != null) {
            try {
                writing.get();
            } catch (Exception e) {
                // A failed write puts its batch back at the front, so the final append below
                // includes it.
                for (int i = batch.size() - 1; i >= 0; i--) PENDING.addFirst(batch.get(i));
            }
            writing = null;
            batch = null;
        }
        if (source == null || PENDING.isEmpty()) return;
        try {
            AreaFiles.submit(new HistoryShutdownAppendTask(source, new ArrayList<Entry>(PENDING))).get();
            PENDING.clear();
        } catch (Exception e) {
            error = String.valueOf(e.getCause() == null ? e : e.getCause());
        }
    }

    public static void clear() {
        RECENT.clear();
        PENDING.clear();
        reading = null;
        writing = null;
        batch = null;
        // Reads configDir again, so clear also points the history at the current config folder.
        source = NationMines.configDir == null ? null : NationMines.configDir.toPath();
        retry = 0L;
        nextRead = 0L;
        error = null;
    }

    /**
     * A null value becomes an empty string; copying stops once max characters are kept, and
     * trimming only shortens the result, e.g. clean("a\tb", 32) gives "a b".
     */
    private static String clean(String value, int max) {
        if (value == null) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length() && out.length() < max; i++) {
            char c = value.charAt(i);
            out.append(Character.isISOControl(c) ? ' ' : c);
        }
        return out.toString().trim();
    }

    private AdminHistory() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * One admin action: when, by whom, on which target, with its detail and status.
     */
    public static final class Entry {
        /**
         * Random UUID text; tick and read use it to match and filter entries.
         */
        public String id;
        public long time;
        public String actor;
        public String action;
        public String target;
        public String detail;
        public String status;

        public Entry() {
        }
    }

    /**
     * Snapshot for the menu: a copy of the recent entries, whether file work is still outstanding,
     * and the last error or an empty string.
     */
    public static final class View {
        public List<Entry> entries;
        public boolean pending;
        public String status;

        public View() {
        }
    }
}
