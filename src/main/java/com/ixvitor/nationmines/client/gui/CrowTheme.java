/*
 * Supplies the colour set the menus draw with, from built-in values or from theme.json. current
 * compares the file's modification time on each call. When that time differs from the last load,
 * or after invalidate, current rebuilds DEFAULT from the built-in colours and refills THEMES from
 * the file. It returns the theme for the current background id when THEMES has one, and DEFAULT
 * otherwise. Colours are parsed from hex strings, and a missing or malformed key keeps the value
 * it falls back to.
 */
package com.ixvitor.nationmines.client.gui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationmines.NationMines;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Menu colours. The built-in theme can be overridden by theme.json in the mod's config folder:
 * an object with these field names as "#RRGGBB" or "#AARRGGBB" strings, and an optional
 * "backgrounds" object holding per-background-id overrides.
 */
public final class CrowTheme {
    public int divider;
    public int dividerLt;
    public int sectionHdr;
    public int panelOverlay;
    public int itemBg;
    public int itemHov;
    public int arrowBg;
    public int arrowHov;
    public int btnSave;
    public int btnSaveBd;
    public int btnNeutral;
    public int btnHov;
    public int textAccent;
    public int textAmber;
    public int textSand;
    public int textGray;
    public int bgFallback;

    /**
     * DEFAULT is replaced, never edited, on each reload. THEMES maps a background id to its theme
     * and is cleared before each parse.
     */
    private static CrowTheme DEFAULT;
    private static Map<Integer, CrowTheme> THEMES;
    /**
     * configFile is resolved lazily and cleared by invalidate. loadedStamp is the lastModified
     * value seen at the last load, or 0 when there was no file.
     */
    private static File configFile;
    private static long loadedStamp;
    private static boolean loadAttempted;
    private static Method bgIdAccessor;
    private static boolean accessorResolved;

    static {
        if (true) {
            DEFAULT = new CrowTheme();
            THEMES = new HashMap<Integer, CrowTheme>();
        }
    }

    /**
     * The built-in colours.
     */
    private CrowTheme() {
        divider = 0xFF35434A; dividerLt = 0xFF4C5E66; sectionHdr = 0xFF65CECE; panelOverlay = 0x22000000;
        itemBg = 0xFF202C32; itemHov = 0xFF2C3D45; arrowBg = 0xFF192227; arrowHov = 0xFFE08A3C;
        btnSave = 0xFF2E5E3E; btnSaveBd = 0xFF83D79A; btnNeutral = 0xFF24323A; btnHov = 0xFF3A7550;
        textAccent = 0xFFF1BA59; textAmber = 0xFFFFB347; textSand = 0xFFE9ECE7; textGray = 0xFF97AAA9; bgFallback = 0xFF101619;
    }

    public static CrowTheme current() {
        reloadIfChanged();
        CrowTheme theme = THEMES.get(currentBgId());
        return theme == null ? DEFAULT : theme;
    }
    /**
     * Clearing loadAttempted makes the next current() reload even if the file's time is unchanged.
     * Clearing configFile makes it look up the config folder again.
     */
    public static void invalidate() { loadAttempted = false; configFile = null; }

    private static int currentBgId() {
        // The background id would come from an optional client mod reached by reflection; none is
        // looked up, so the id is 0.
        accessorResolved = true;
        if (bgIdAccessor == null) return 0;
        try { Object value = bgIdAccessor.invoke(null); return value instanceof Number ? ((Number) value).intValue() : 0; }
        catch (Throwable ignored) { return 0; }
    }
    private static void reloadIfChanged() {
        if (configFile == null) configFile = resolveConfig();
        // A missing file gives a stamp of 0. If the file is removed after a load, that counts as a
        // change, and the built-in colours come back.
        long stamp = configFile != null && configFile.isFile() ? configFile.lastModified() : 0L;
        if (loadAttempted && stamp == loadedStamp) return;
        loadAttempted = true;
        loadedStamp = stamp;
        // The built-in colours are restored first. read falls back to DEFAULT, so it then starts
        // from the built-in values and not from the previous file's.
        DEFAULT = new CrowTheme();
        THEMES.clear();
        if (stamp != 0L) parse(configFile);
    }
    private static File resolveConfig() { return NationMines.configDir == null ? null : new File(NationMines.configDir, "theme.json"); }
    private static void parse(File f) {
        try (Reader reader = new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8)) {
            JsonElement parsed = new JsonParser().parse(reader);
            if (!parsed.isJsonObject()) return;
            JsonObject root = parsed.getAsJsonObject();
            // Per-background themes fall back to the file's own top-level colours.
            DEFAULT = read(root);
            // Each key under backgrounds must parse as an int after trimming. An entry whose value
            // is not an object, or whose key is not a number, is skipped.
            if (root.has("backgrounds") && root.get("backgrounds").isJsonObject())
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("backgrounds").entrySet()) {
                    if (!e.getValue().isJsonObject()) continue;
                    try { THEMES.put(Integer.parseInt(e.getKey().trim()), read(e.getValue().getAsJsonObject())); } catch (NumberFormatException ignored) { }
                }
        } catch (Exception ignored) {
            // An unreadable file leaves the colours read so far.
        }
    }
    private static CrowTheme read(JsonObject r) {
        // Every field starts from base, so a theme object that names only some keys takes the rest
        // from DEFAULT.
        CrowTheme base = DEFAULT, t = new CrowTheme();
        t.divider = hex(r, "divider", base.divider); t.dividerLt = hex(r, "dividerLt", base.dividerLt);
        t.sectionHdr = hex(r, "sectionHdr", base.sectionHdr); t.panelOverlay = hex(r, "panelOverlay", base.panelOverlay);
        t.itemBg = hex(r, "itemBg", base.itemBg); t.itemHov = hex(r, "itemHov", base.itemHov);
        t.arrowBg = hex(r, "arrowBg", base.arrowBg); t.arrowHov = hex(r, "arrowHov", base.arrowHov);
        t.btnSave = hex(r, "btnSave", base.btnSave); t.btnSaveBd = hex(r, "btnSaveBd", base.btnSaveBd);
        t.btnNeutral = hex(r, "btnNeutral", base.btnNeutral); t.btnHov = hex(r, "btnHov", base.btnHov);
        t.textAccent = hex(r, "textAccent", base.textAccent); t.textAmber = hex(r, "textAmber", base.textAmber);
        t.textSand = hex(r, "textSand", base.textSand); t.textGray = hex(r, "textGray", base.textGray);
        t.bgFallback = hex(r, "bgFallback", base.bgFallback);
        return t;
    }
    private static int hex(JsonObject o, String key, int def) {
        JsonElement value = o == null ? null : o.get(key);
        // Only a JSON primitive is read, through its string form. Objects, arrays and JSON null
        // keep def.
        return value != null && value.isJsonPrimitive() ? hex(value.getAsString(), def) : def;
    }
    static int hex(String h, int def) {
        if (h == null) return def;
        String digits = h.trim();
        // A leading # or 0x/0X is removed before the length check, so "#FF8800", "0xFF8800" and
        // "FF8800" each count as six digits.
        if (digits.startsWith("#")) digits = digits.substring(1);
        else if (digits.startsWith("0x") || digits.startsWith("0X")) digits = digits.substring(2);
        if (digits.length() != 6 && digits.length() != 8) return def;
        try {
            // Parsing as a long stops eight digits with a high first digit from overflowing. For
            // example, "80FF8800" becomes 0x80FF8800, and the cast to int keeps those bits as a
            // negative ARGB value.
            long value = Long.parseLong(digits, 16);
            // Six digits are opaque; eight carry their own alpha.
            return digits.length() == 6 ? (int) (0xFF000000L | value) : (int) value;
        } catch (NumberFormatException e) { return def; }
    }
}
