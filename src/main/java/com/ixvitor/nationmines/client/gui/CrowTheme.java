package com.ixvitor.nationmines.client.gui;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The static block throws, so the first call to current(), invalidate() or hex fails with
 * ExceptionInInitializerError and later calls fail with NoClassDefFoundError. The static fields
 * below are never assigned.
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

    private static CrowTheme DEFAULT;
    private static Map<Integer, CrowTheme> THEMES;
    private static File configFile;
    private static long loadedStamp;
    private static boolean loadAttempted;
    private static Method bgIdAccessor;
    private static boolean accessorResolved;

    static {
        // The guard keeps the block compilable while it throws unconditionally. A bare throw here
        // is a compile error.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Even if initialization succeeded, this constructor throws, so DEFAULT and THEMES could hold
     * no instance built through it.
     */
    private CrowTheme() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static CrowTheme current() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static void invalidate() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private static int currentBgId() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static void reloadIfChanged() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static File resolveConfig() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static void parse(File f) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static CrowTheme read(JsonObject r) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static int hex(JsonObject o, String key, int def) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    static int hex(String h, int def) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
