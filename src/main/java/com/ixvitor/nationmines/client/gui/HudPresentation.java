package com.ixvitor.nationmines.client.gui;

import com.ixvitor.nationmines.service.HudService;

import java.util.List;

public final class HudPresentation {
    private HudPresentation() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * A nested static class initializes separately from HudPresentation. Row's only constructor is
     * package-private and throws, so no Row can be built, not even by rows().
     */
    public static final class Row {
        public int icon;
        public String text;
        public int color;
        public double fraction;
        Row(int icon, String text, int color, double fraction) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Layout {
        public int x;
        public int y;
        public int width;
        public int height;
        public int rows;
        /**
         * Throws IllegalStateException for any width, height and row count, zero included.
         */
        public Layout(int w, int h, int rows) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * fraction, approach, opacity and rows throw IllegalStateException for every input. That
     * includes a zero max or duration and a null data argument.
     */
    public static double fraction(double current, double max) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static double approach(double current, double target, double elapsed) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static double opacity(long remaining, long duration) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static String clock(long seconds) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static List<Row> rows(HudService.Data data, long now) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
