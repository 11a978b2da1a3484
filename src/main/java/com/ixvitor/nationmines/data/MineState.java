/*
 * Keeps the mod's shared world state (rare blocks, suffix holders, last winners, week key) in one
 * static Data object backed by state.json. load reads the file with Gson, or starts from empty
 * defaults when the file is absent or unreadable, and it copies an unreadable file to
 * state.json.broken. It then replaces every null collection and drops null rare-block entries.
 * save writes DATA back through MineConfig.writeJson. save does nothing until load has set both
 * file and DATA, so load must run first; both methods lock on the class.
 */
package com.ixvitor.nationmines.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvitor.nationmines.Refs;
import com.ixvitor.nationmines.config.MineConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MineState {
    /**
     * Set by load: rare blocks in place, ranking suffix holders, last winners and the current week.
     */
    public static Data DATA;
    private static Logger LOG;
    /**
     * Pretty-printed output with HTML characters left unescaped, so state.json stays readable by
     * hand.
     */
    private static Gson GSON;
    /**
     * Null until load runs, which keeps save from writing anywhere.
     */
    private static File file;

    static {
        if (true) {
            LOG = Logger.getLogger(Refs.NAME);
            GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        }
    }

    private MineState() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void load(File configDir) {
        file = new File(configDir, "state.json");
        Data loaded = null;
        // With no file yet, loaded stays null and DATA becomes a fresh Data below.
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                loaded = GSON.fromJson(reader, Data.class);
            } catch (Exception e) {
                // The broken file is kept aside, since the next save replaces it.
                LOG.log(Level.SEVERE, "[" + Refs.NAME + "] " + file + " invalido (" + e.getMessage() + "); copia em " + file.getName() + ".broken");
                try {
                    Files.copy(file.toPath(), new File(file.getPath() + ".broken").toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ignored) {
                    // the report above is all that can be done
                }
            }
        }
        // load always replaces DATA, even when reading failed, so whatever was in memory before is
        // discarded.
        DATA = loaded == null ? new Data() : loaded;
        // An explicit JSON null, as in "rareBlocks": null, overrides the constructor default, so
        // each collection is rebuilt here.
        if (DATA.rareBlocks == null) DATA.rareBlocks = new LinkedHashMap<String, RarePos>();
        if (DATA.suffixHolders == null) DATA.suffixHolders = new ArrayList<String>();
        if (DATA.lastWinners == null) DATA.lastWinners = new ArrayList<String>();
        if (DATA.weekKey == null) DATA.weekKey = "";
        // Removing through values() deletes whole map entries, so a key stored as "a": null
        // disappears and readers of rareBlocks never get a null RarePos.
        DATA.rareBlocks.values().removeAll(Collections.singleton(null));
    }

    public static synchronized void save() {
        if (file == null || DATA == null) return;
        try {
            MineConfig.writeJson(GSON, file, "", DATA, DATA.getClass());
        } catch (IOException e) {
            // A failed write only logs; DATA stays in memory, so the next save tries again.
            LOG.log(Level.WARNING, "[" + Refs.NAME + "] Falha ao salvar " + file + ": " + e.getMessage());
        }
    }

    /**
     * Gson builds a Data through its no-arg constructor, so a missing key keeps its empty default.
     */
    public static final class Data {
        public Map<String, RarePos> rareBlocks;
        public List<String> suffixHolders;
        public List<String> lastWinners;
        public String weekKey;

        public Data() {
            rareBlocks = new LinkedHashMap<String, RarePos>();
            suffixHolders = new ArrayList<String>();
            lastWinners = new ArrayList<String>();
            weekKey = "";
        }
    }

    public static final class RarePos {
        public int dimension;
        public int x, y, z;
        public String tier;
        public long spawnedAt;

        public RarePos() {
            tier = "";
        }
    }
}
