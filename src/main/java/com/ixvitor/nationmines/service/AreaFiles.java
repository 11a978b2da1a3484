package com.ixvitor.nationmines.service;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixvitor.nationmines.config.MineConfig;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public final class AreaFiles {
    /**
     * 64 × 1024 × 1024 = 67,108,864 bytes. As a constant expression it is inlined into callers, so
     * reading MAX_FILE does not trigger the failing static block.
     */
    public static final long MAX_FILE = 64L * 1024L * 1024L;
    private static Pattern BLOCK_ID;
    private static ThreadPoolExecutor worker;

    static {
        // Always throws, so BLOCK_ID and worker are never assigned and every other static member
        // fails on first use.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private AreaFiles() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Static synchronized, so submit and shutdown share the lock on AreaFiles.class.
     */
    public static synchronized <T> Future<T> submit(Callable<T> job) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void shutdown() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static JsonReader reader(Path path) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void checkFile(Path path) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Declares Exception, but the only throw in its body is IllegalStateException.
     */
    public static byte[] digest(Path path) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static Path backupPath(Path live, String token) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static List<Backup> list(Path backups) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static int mineIndex(Path live, String mineId) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String uniqueName(JsonReader reader, Set<String> seen) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String readId(JsonReader reader) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void endDocument(JsonReader reader) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static MineConfig.Area preview(Path live, String mineId, String file) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static MineConfig.Area readArea(JsonReader reader) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static MineConfig.BlockState readBlock(JsonReader reader) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void requireFields(Set<String> names, String... required) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String validate(MineConfig.Area area) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void copy(JsonReader reader, JsonWriter writer, int maxChanges) throws IOException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void rewrite(Path live, Path next, String mineId, int index, MineConfig.Area area) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Declares no checked exceptions and returns a Result, yet it still throws
     * IllegalStateException directly.
     */
    public static Result write(Path live, String mineId, MineConfig.Area area, Control control, String token) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Backup, Result and Control can be loaded without initializing AreaFiles, but each
     * constructor throws.
     */
    public static final class Backup {
        public String file;
        public long time;
        public long bytes;

        public Backup() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Result {
        public boolean committed;
        public boolean cancelled;
        public String backup;
        public String error;
        public String thread;

        public Result() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Control {
        public AtomicInteger phase;

        public Control() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        /**
         * Declared to return boolean, but it always throws before one is produced.
         */
        public boolean cancel() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
