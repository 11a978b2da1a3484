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
    private static final int FOOTER_H = 36;
    private static final int DETAIL_W = 256;

    /**
     * Frame inset by a margin of min(width, height) / 90 kept within 3..8, a header of
     * CrowLayout.HEADER_H and a footer of FOOTER_H. The content band is split into a list column
     * and a detail column DETAIL_W wide.
     */
    public MinesLayout(int width, int height) {
        int margin = Math.max(3, Math.min(8, Math.min(width, height) / 90));
        this.x = margin; this.y = margin; this.w = Math.max(0, width - margin * 2); this.h = Math.max(0, height - margin * 2);
        this.nav = this.y + CrowLayout.NAV_Y;
        this.content = this.y + CrowLayout.HEADER_H + 4;
        this.body = Math.max(0, this.h - CrowLayout.HEADER_H - FOOTER_H - 8);
        this.bottom = this.content + this.body;
        this.list = Math.max(0, contentWidth() - DETAIL_W);
        this.detail = this.x + 8 + this.list + 8;
    }

    public int contentWidth() { return Math.max(0, this.w - 16); }
    public int detailWidth() { return Math.max(0, this.x + 8 + contentWidth() - this.detail); }
    public int view() { return Math.max(0, this.body - CrowLayout.HEADER_H - 10); }

    /**
     * inside tests the point (rx, ry) against the half-open box x1..x2, y1..y2. maxScroll is the
     * scroll range of total items of itemSize in a view, never below 0.
     */
    public static boolean inside(int x1, int y1, int x2, int y2, int rx, int ry) { return rx >= x1 && ry >= y1 && rx < x2 && ry < y2; }
    public static int maxScroll(int total, int itemSize, int view) { return Math.max(0, total * itemSize - Math.max(0, view)); }
}
