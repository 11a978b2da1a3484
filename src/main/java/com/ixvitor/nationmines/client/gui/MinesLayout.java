package com.ixvitor.nationmines.client.gui;

public final class MinesLayout {
    public int x;
    public int y;
    public int w;
    public int h;
    public int nav;
    public int content;
    public int body;
    public int bottom;
    public int list;
    public int detail;

    /**
     * Throws for any width and height, so no layout fields are ever filled.
     */
    public MinesLayout(int width, int height) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public int contentWidth() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public int detailWidth() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public int view() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * There is no static initializer here, so these fail only with IllegalStateException, even for
     * a zero itemSize or view.
     */
    public static boolean inside(int x1, int y1, int x2, int y2, int rx, int ry) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static int maxScroll(int total, int itemSize, int view) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
