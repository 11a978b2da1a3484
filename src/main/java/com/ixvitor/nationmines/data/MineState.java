package com.ixvitor.nationmines.data;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class MineState {
    /**
     * Never assigned in this class. Any read of it triggers the failing initializer above.
     */
    public static Data DATA;
    private static Logger LOG;
    private static Gson GSON;
    private static File file;

    static {
        // javac rejects a static initializer that cannot complete normally, so the throw sits
        // behind if (true). Initialization therefore always fails: the first use of MineState
        // raises ExceptionInInitializerError and later uses raise NoClassDefFoundError.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private MineState() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void load(File configDir) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void save() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Nested classes initialize apart from MineState, but this constructor throws, so Gson cannot
     * build a Data through its no-arg constructor.
     */
    public static final class Data {
        public Map<String, RarePos> rareBlocks;
        public List<String> suffixHolders;
        public List<String> lastWinners;
        public String weekKey;

        public Data() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class RarePos {
        public int dimension;
        public int x, y, z;
        public String tier;
        public long spawnedAt;

        public RarePos() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
