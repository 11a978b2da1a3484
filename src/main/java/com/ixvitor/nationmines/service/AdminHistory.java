package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Future;

import net.minecraft.entity.player.EntityPlayerMP;

public final class AdminHistory {
    private static Deque<Entry> RECENT;
    private static Deque<Entry> PENDING;
    private static Future<List<Entry>> reading;
    private static Future<Integer> writing;
    private static List<Entry> batch;
    private static Path source;
    private static long retry;
    private static long nextRead;
    private static String error;

    static {
        // Class initialization always fails here, so record, view, tick and every other static
        // method throw before their own bodies run. The if (true) keeps this block compilable.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Both record overloads throw, so a caller logging an action gets an exception instead of a
     * stored entry.
     */
    public static void record(EntityPlayerMP mp, String action, String target, String detail, String status) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void record(String actor, String action, String target, String detail, String status) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static View view() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void refresh() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * append and read declare Exception, yet only IllegalStateException or the initialization
     * error ever leaves them.
     */
    public static void append(Path dir, List<Entry> add) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static List<Entry> read(Path dir) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void shutdown() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String clean(String value, int max) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private AdminHistory() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Entry and View are nested, so creating one does not initialize AdminHistory. Their
     * constructors still throw, so their fields never hold data.
     */
    public static final class Entry {
        public String id;
        public long time;
        public String actor;
        public String action;
        public String target;
        public String detail;
        public String status;

        public Entry() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class View {
        public List<Entry> entries;
        public boolean pending;
        public String status;

        public View() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
