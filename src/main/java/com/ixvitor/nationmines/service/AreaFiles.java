/*
 * Does the file work behind mine-area edits. submit runs jobs one at a time on a lazily created
 * single-thread pool. write validates a new area, checks that the mine occurs exactly once in the
 * live config, backs the config up, streams a rewritten copy with only that mine's area replaced,
 * and commits with an atomic move if the file did not change meanwhile and the Control was not
 * cancelled. preview reads one mine's area from a backup file. The parsers reject duplicate keys
 * at each level they inspect, content after the root object, and files over MAX_FILE.
 */
package com.ixvitor.nationmines.service;

import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.security.StringVault;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public final class AreaFiles {
    /**
     * 64 × 1024 × 1024 = 67,108,864 bytes. As a constant expression it is inlined into callers, so
     * reading MAX_FILE does not run the static block.
     */
    public static final long MAX_FILE = 64L * 1024L * 1024L;
    /**
     * A block id is a namespace and a name separated by a colon, without whitespace, e.g.
     * minecraft:stone matches but stone and minecraft: do not.
     */
    private static Pattern BLOCK_ID;
    /**
     * Created by submit on first use and dropped by shutdown; both run under the class lock.
     */
    private static ThreadPoolExecutor worker;

    static {
        if (true) {
            BLOCK_ID = Pattern.compile("[^\\s:]+:\\S+");
        }
    }

    private AreaFiles() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * One core thread, one maximum thread and an unbounded queue, so jobs run strictly one at a
     * time in the order submitted; the idle thread exits after 30 seconds and the executor still
     * accepts later work.
     */
    public static synchronized <T> Future<T> submit(Callable<T> job) {
        if (worker == null) {
            worker = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new AreaFilesThreadFactory());
            worker.allowCoreThreadTimeOut(true);
        }
        return worker.submit(job);
    }

    /**
     * Waits up to ten seconds for queued jobs, then forgets the executor so that a later submit
     * starts a new one; an interrupt is re-asserted instead of swallowed.
     */
    public static synchronized void shutdown() {
        if (worker == null) return;
        worker.shutdown();
        try {
            worker.awaitTermination(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        worker = null;
    }

    private static JsonReader reader(Path path) throws IOException {
        checkFile(path);
        JsonReader reader = new JsonReader(Files.newBufferedReader(path, StandardCharsets.UTF_8));
        // Strict mode refuses lenient JSON such as comments, unquoted names and single-quoted
        // strings.
        reader.setLenient(false);
        return reader;
    }

    private static void checkFile(Path path) throws IOException {
        // Files that are missing or larger than MAX_FILE both fail as an IOException carrying the
        // file name.
        if (!Files.isRegularFile(path)) throw new IOException(StringVault.decode("") + path.getFileName());
        if (Files.size(path) > MAX_FILE) throw new IOException(StringVault.decode("") + path.getFileName());
    }

    /**
     * The SHA-256 of the file; failures to read or hash it go to the caller.
     */
    public static byte[] digest(Path path) throws Exception {
        checkFile(path);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        InputStream in = Files.newInputStream(path);
        try {
            // Reads in 64 KiB chunks, so large files are never held in memory whole.
            byte[] buffer = new byte[65536];
            for (int read; (read = in.read(buffer)) > 0; ) digest.update(buffer, 0, read);
        } finally {
            in.close();
        }
        return digest.digest();
    }

    public static Path backupPath(Path live, String token) throws IOException {
        // The backups folder sits beside the live file, e.g. dir/x.json gives
        // dir/backups/<token>.json; it is created when missing.
        Path dir = live.resolveSibling("backups");
        Files.createDirectories(dir);
        return dir.resolve(token + ".json");
    }

    public static List<Backup> list(Path backups) throws Exception {
        List<Backup> out = new ArrayList<Backup>();
        // With no backups folder, the list is empty.
        if (!Files.isDirectory(backups)) return out;
        DirectoryStream<Path> files = Files.newDirectoryStream(backups, "*.json");
        try {
            for (Path path : files) {
                if (!Files.isRegularFile(path)) continue;
                Backup backup = new Backup();
                backup.file = path.getFileName().toString();
                backup.time = Files.getLastModifiedTime(path).toMillis();
                backup.bytes = Files.size(path);
                out.add(backup);
            }
        } finally {
            files.close();
        }
        Collections.sort(out, new BackupNewestFirst());
        return out;
    }

    /**
     * Returns the position of mineId in the top-level mines array, e.g. [{"id":"a"},{"id":"b"}]
     * with b gives 1; it fails if the id is absent or occurs twice, so rewrite can replace by
     * index and then confirm the id there.
     */
    private static int mineIndex(Path live, String mineId) throws Exception {
        JsonReader reader = reader(live);
        try {
            int found = -1;
            Set<String> seen = new HashSet<String>();
            reader.beginObject();
            while (reader.hasNext()) {
                if (!"mines".equals(uniqueName(reader, seen))) { reader.skipValue(); continue; }
                reader.beginArray();
                for (int index = 0; reader.hasNext(); index++) {
                    if (!mineId.equals(readId(reader))) continue;
                    if (found >= 0) throw new IOException(StringVault.decode("") + mineId);
                    found = index;
                }
                reader.endArray();
            }
            reader.endObject();
            endDocument(reader);
            if (found < 0) throw new IOException(StringVault.decode("") + mineId);
            return found;
        } finally {
            reader.close();
        }
    }

    /**
     * Each object level has its own seen set, so a key may repeat across objects but not within
     * one.
     */
    private static String uniqueName(JsonReader reader, Set<String> seen) throws IOException {
        String name = reader.nextName();
        if (!seen.add(name)) throw new IOException(StringVault.decode("") + name);
        return name;
    }

    /**
     * A null element gives no id; only a string id counts and every other field is skipped, so
     * {"id":5} also yields null.
     */
    private static String readId(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null; }
        String id = null;
        Set<String> seen = new HashSet<String>();
        reader.beginObject();
        while (reader.hasNext()) {
            if ("id".equals(uniqueName(reader, seen)) && reader.peek() == JsonToken.STRING) id = reader.nextString();
            else reader.skipValue();
        }
        reader.endObject();
        return id;
    }

    /**
     * Refuses anything after the root object, such as a second JSON value.
     */
    private static void endDocument(JsonReader reader) throws IOException {
        if (reader.peek() != JsonToken.END_DOCUMENT) throw new IOException(StringVault.decode(""));
    }

    public static MineConfig.Area preview(Path live, String mineId, String file) throws Exception {
        Path dir = live.resolveSibling("backups");
        // The name must resolve to a direct child of backups after normalizing, so ../x.json and
        // sub/x.json are both refused.
        Path path = dir.resolve(file).normalize();
        if (!dir.normalize().equals(path.getParent())) throw new IOException(StringVault.decode("") + file);
        JsonReader reader = reader(path);
        MineConfig.Area found = null;
        try {
            Set<String> seen = new HashSet<String>();
            reader.beginObject();
            while (reader.hasNext()) {
                if (!"mines".equals(uniqueName(reader, seen))) { reader.skipValue(); continue; }
                reader.beginArray();
                while (reader.hasNext()) {
                    String id = null;
                    MineConfig.Area area = null;
                    Set<String> fields = new HashSet<String>();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String field = uniqueName(reader, fields);
                        // The area is parsed when the id is still unknown or matches, because the
                        // two fields may come in either order; an area parsed for another mine is
                        // thrown away.
                        if ("id".equals(field) && reader.peek() == JsonToken.STRING) id = reader.nextString();
                        else if ("area".equals(field) && (id == null || id.equals(mineId))) area = readArea(reader);
                        else reader.skipValue();
                    }
                    reader.endObject();
                    // If several entries carry the id, the last one wins.
                    if (mineId.equals(id)) found = area;
                }
                reader.endArray();
            }
            reader.endObject();
            endDocument(reader);
        } finally {
            reader.close();
        }
        if (found == null) throw new IOException(StringVault.decode("") + mineId);
        // The area must also pass validate, so a backup whose template does not fill its box
        // exactly is refused.
        String problem = validate(found);
        if (problem != null) throw new IOException(problem);
        return found;
    }

    /**
     * Fields not given keep MineConfig.Area's defaults; dimension, both corners and template are
     * required, and nextInt or nextLong fail on values of the wrong type.
     */
    private static MineConfig.Area readArea(JsonReader reader) throws IOException {
        MineConfig.Area area = new MineConfig.Area();
        Set<String> names = new HashSet<String>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = uniqueName(reader, names);
            if ("enabled".equals(name)) area.enabled = reader.nextBoolean();
            else if ("dimension".equals(name)) area.dimension = reader.nextInt();
            else if ("x1".equals(name)) area.x1 = reader.nextInt();
            else if ("y1".equals(name)) area.y1 = reader.nextInt();
            else if ("z1".equals(name)) area.z1 = reader.nextInt();
            else if ("x2".equals(name)) area.x2 = reader.nextInt();
            else if ("y2".equals(name)) area.y2 = reader.nextInt();
            else if ("z2".equals(name)) area.z2 = reader.nextInt();
            else if ("lastReset".equals(name)) area.lastReset = reader.nextLong();
            else if ("template".equals(name)) {
                // Clears the default template so that the file's list replaces it instead of
                // adding to it.
                area.template.clear();
                reader.beginArray();
                while (reader.hasNext()) area.template.add(readBlock(reader));
                reader.endArray();
            } else reader.skipValue();
        }
        reader.endObject();
        requireFields(names, "dimension", "x1", "y1", "z1", "x2", "y2", "z2", "template");
        return area;
    }

    /**
     * meta is optional; x, y, z and block are required, and block must match BLOCK_ID.
     */
    private static MineConfig.BlockState readBlock(JsonReader reader) throws IOException {
        MineConfig.BlockState state = new MineConfig.BlockState();
        Set<String> names = new HashSet<String>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = uniqueName(reader, names);
            if ("x".equals(name)) state.x = reader.nextInt();
            else if ("y".equals(name)) state.y = reader.nextInt();
            else if ("z".equals(name)) state.z = reader.nextInt();
            else if ("meta".equals(name)) state.meta = reader.nextInt();
            else if ("block".equals(name)) state.block = reader.nextString();
            else reader.skipValue();
        }
        reader.endObject();
        requireFields(names, "x", "y", "z", "block");
        if (!BLOCK_ID.matcher(state.block).matches()) throw new IOException(StringVault.decode("") + state.block);
        return state;
    }

    private static void requireFields(Set<String> names, String... required) throws IOException {
        for (String name : required) if (!names.contains(name)) throw new IOException(StringVault.decode("") + name);
    }

    /**
     * Returns null when the area can be written, otherwise a message: the volume must be
     * 1..MAX_BLOCKS, the template must hold exactly one entry per block, and each entry must lie
     * inside the box at its own position.
     */
    public static String validate(MineConfig.Area area) {
        if (area == null || area.template == null) return StringVault.decode("");
        int volume = area.volume();
        if (volume <= 0 || volume > MineConfig.Area.MAX_BLOCKS) return StringVault.decode("") + volume;
        if (area.template.size() != volume) return StringVault.decode("") + area.template.size() + StringVault.decode("") + volume;
        Set<Long> seen = new HashSet<Long>();
        for (MineConfig.BlockState state : area.template) {
            if (state == null || state.block == null || !BLOCK_ID.matcher(state.block).matches()) return StringVault.decode("");
            // Each position maps to ((x-x1)*sizeY + (y-y1))*sizeZ + (z-z1), computed in long; in a
            // 2x2x2 box from the origin, (1,0,1) gives (1*2+0)*2+1 = 5. A repeated offset fails,
            // so with the size check the template covers each block exactly once.
            if (state.x < area.x1 || state.x > area.x2 || state.y < area.y1 || state.y > area.y2 || state.z < area.z1 || state.z > area.z2
                    || !seen.add(((long) (state.x - area.x1) * (area.y2 - area.y1 + 1) + (state.y - area.y1)) * (area.z2 - area.z1 + 1) + (state.z - area.z1)))
                return StringVault.decode("") + state.x + StringVault.decode("") + state.y + StringVault.decode("") + state.z;
        }
        return null;
    }

    /**
     * Copies exactly one JSON value token by token while tracking nesting depth; a scalar at depth
     * 0 ends the loop at once, and nesting deeper than maxDepth aborts.
     */
    private static void copy(JsonReader reader, JsonWriter writer, int maxDepth) throws IOException {
        int depth = 0;
        do {
            switch (reader.peek()) {
                case BEGIN_ARRAY: reader.beginArray(); writer.beginArray(); depth++; break;
                case END_ARRAY: reader.endArray(); writer.endArray(); depth--; break;
                case BEGIN_OBJECT: reader.beginObject(); writer.beginObject(); depth++; break;
                case END_OBJECT: reader.endObject(); writer.endObject(); depth--; break;
                case NAME: writer.name(reader.nextName()); break;
                case STRING: writer.value(reader.nextString()); break;
                // Numbers pass through as their original text, so 1.0 stays 1.0 and large values
                // keep every digit.
                case NUMBER: writer.value(new LazilyParsedNumber(reader.nextString())); break;
                case BOOLEAN: writer.value(reader.nextBoolean()); break;
                case NULL: reader.nextNull(); writer.nullValue(); break;
                default: throw new IOException(StringVault.decode(""));
            }
            if (depth > maxDepth) throw new IOException(StringVault.decode("") + depth);
        } while (depth > 0);
    }

    /**
     * Streams live into next, copying every top-level field and every mine unchanged except the
     * one at index, whose area is replaced by the new one, or added when absent; that entry's id
     * must still equal mineId, because the file is read again after mineIndex.
     */
    private static void rewrite(Path live, Path next, String mineId, int index, MineConfig.Area area) throws Exception {
        JsonReader reader = reader(live);
        JsonWriter writer = new JsonWriter(Files.newBufferedWriter(next, StandardCharsets.UTF_8));
        try {
            // The output is always indented by two spaces, whatever layout the live file had.
            writer.setIndent("  ");
            boolean replaced = false;
            Set<String> seen = new HashSet<String>();
            reader.beginObject();
            writer.beginObject();
            while (reader.hasNext()) {
                String name = uniqueName(reader, seen);
                writer.name(name);
                if (!"mines".equals(name)) { copy(reader, writer, 64); continue; }
                reader.beginArray();
                writer.beginArray();
                for (int i = 0; reader.hasNext(); i++) {
                    if (i != index) { copy(reader, writer, 64); continue; }
                    String id = null;
                    boolean wrote = false;
                    Set<String> fields = new HashSet<String>();
                    reader.beginObject();
                    writer.beginObject();
                    while (reader.hasNext()) {
                        String field = uniqueName(reader, fields);
                        writer.name(field);
                        if ("area".equals(field)) {
                            reader.skipValue();
                            // The old area is skipped unread and the new one is written through
                            // MineConfig.GSON in its place.
                            MineConfig.GSON.toJson(area, MineConfig.Area.class, writer);
                            wrote = true;
                        } else if ("id".equals(field) && reader.peek() == JsonToken.STRING) {
                            id = reader.nextString();
                            writer.value(id);
                        } else copy(reader, writer, 64);
                    }
                    if (!wrote) {
                        writer.name("area");
                        MineConfig.GSON.toJson(area, MineConfig.Area.class, writer);
                    }
                    reader.endObject();
                    writer.endObject();
                    if (!mineId.equals(id)) throw new IOException(StringVault.decode("") + mineId);
                    replaced = true;
                }
                reader.endArray();
                writer.endArray();
            }
            reader.endObject();
            writer.endObject();
            endDocument(reader);
            // Also fails when there is no mines array or the array has fewer entries than index.
            if (!replaced) throw new IOException(StringVault.decode("") + mineId);
        } finally {
            reader.close();
            // On failure, next is left partly written; write deletes it in its finally block.
            writer.close();
        }
    }

    /**
     * Failures come back in the Result's error field, not as exceptions.
     */
    public static Result write(Path live, String mineId, MineConfig.Area area, Control control, String token) {
        // Steps run in this order: validate, hash live, locate the mine, back up, rewrite into a
        // .tmp sibling, hash again and compare, claim the commit through control, move. A backup
        // taken before a later failure or cancel stays in place and is named in the result.
        Result result = new Result();
        result.thread = Thread.currentThread().getName();
        // The temp file sits beside live so the final move stays on one file system, which
        // ATOMIC_MOVE requires.
        Path next = live.resolveSibling(live.getFileName() + ".tmp");
        try {
            result.error = validate(area);
            if (result.error != null) return result;
            byte[] before = digest(live);
            int index = mineIndex(live, mineId);
            Path backup = backupPath(live, token);
            Files.copy(live, backup, StandardCopyOption.REPLACE_EXISTING);
            result.backup = backup.getFileName().toString();
            rewrite(live, next, mineId, index, area);
            // A changed hash means live was written during the rewrite, so the result is dropped
            // instead of overwriting that change.
            if (!Arrays.equals(before, digest(live))) {
                result.error = StringVault.decode("");
                return result;
            }
            // Moving phase from 0 to 1 here and from 0 to 2 in cancel exclude each other, so a
            // cancel either wins before the move or fails once it has begun.
            if (!control.phase.compareAndSet(0, 1)) {
                result.cancelled = true;
                return result;
            }
            Files.move(next, live, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            result.committed = true;
        } catch (Exception e) {
            // The exception's class name and message go back as the error; the finally still
            // removes the temp file.
            result.error = e.getClass().getSimpleName() + StringVault.decode("") + e.getMessage();
        } finally {
            try {
                // After a successful move next is gone, so this only cleans up failed or cancelled
                // runs.
                Files.deleteIfExists(next);
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    /**
     * A file in the backups folder: its name, last-modified time and size in bytes.
     */
    public static final class Backup {
        public String file;
        public long time;
        public long bytes;

        public Backup() {
        }
    }

    /**
     * committed and cancelled are never both set; error holds a failure message; backup names the
     * copy when one was made.
     */
    public static final class Result {
        public boolean committed;
        public boolean cancelled;
        public String backup;
        public String error;
        public String thread;

        public Result() {
        }
    }

    /**
     * Shared by the caller and the running write: phase 0 is open, 1 is committing, 2 is
     * cancelled.
     */
    public static final class Control {
        public AtomicInteger phase;

        public Control() {
            phase = new AtomicInteger();
        }

        /**
         * Cancels the write while it has not started to commit.
         */
        public boolean cancel() {
            return phase.compareAndSet(0, 2);
        }
    }
}
