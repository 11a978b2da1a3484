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
    /** Below this width the upgrade tab's left column is too narrow to sit beside the evolution column. */
    private static final int STACK_BELOW = 200;

    private CrowLayout() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * tabs splits a bar of the given width into count slots {x, w}, PAD from each edge and GAP
     * apart; the last slot takes the rounding remainder. rowHeight divides the available height
     * among the rows, between NAV_H and the maximum. boundary is a percentage of the width.
     */
    public static int[][] tabs(int width, int count) {
        int[][] out = new int[Math.max(0, count)][2];
        if (count <= 0) return out;
        int usable = Math.max(0, width - PAD * 2), each = Math.max(0, (usable - GAP * (count - 1)) / count), x = PAD;
        for (int i = 0; i < count; i++) {
            int w = i == count - 1 ? Math.max(0, PAD + usable - x) : each;
            out[i][0] = x; out[i][1] = w; x += w + GAP;
        }
        return out;
    }
    public static int rowHeight(int available, int rows, int maxHeight) { return Math.max(NAV_H, Math.min(maxHeight, available / Math.max(1, rows))); }
    public static int remaining(int total, int used) { return Math.max(0, total - used); }
    public static int boundary(int width, int percent) { return width * percent / 100; }
    public static boolean stackedUpgrade(int width) { return boundary(width, 33) < STACK_BELOW; }
    public static int upgradeTextRight(int width) { return boundary(width, 68); }
}
