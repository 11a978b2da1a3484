package com.ixvitor.nationmines.client.gui;

/**
 * Holds only static members. The private constructor throws, so no instance can be created,
 * reflection included.
 */
public final class CrowLayout {
    /**
     * These are compile-time constants, so callers get the values inlined and reading them runs no
     * code in this class.
     */
    public static final int HEADER_H = 34;
    public static final int TITLE_Y = 2;
    public static final int BRAND_Y = 11;
    public static final int NAV_Y = 20;
    public static final int NAV_H = 12;
    public static final int PAD = 3;
    public static final int GAP = 2;

    private CrowLayout() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * Every static method here throws IllegalStateException for any argument, so no caller can
     * rely on a return value.
     */
    public static int[][] tabs(int count, int width) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static int rowHeight(int line, int action, int maxLines) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static int remaining(int y, int bottom) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static int boundary(int y, int maxLines) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static boolean stackedUpgrade(int x) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static int upgradeTextRight(int x) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
