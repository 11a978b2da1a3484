/*
 * Holds the menu palette as static ARGB ints copied from the current CrowTheme, and draws borders,
 * boxes, buttons and centred labels with it. refresh runs once when the class loads and must be
 * called again before a changed theme reaches these fields. styledButton is the one helper that
 * also reads CrowTheme on each call, for its neutral and tab colours. box and button choose their
 * fill from the hover, selected and secondary flags and their edge from accent. styledButton adds
 * a danger style and a primary (save) style.
 */
package com.ixvitor.nationmines.client.gui;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

/**
 * The menu palette (BACKGROUND through OVERLAY), read from CrowTheme by refresh, and the drawing
 * helpers the screens share.
 */
public final class CrowStyle extends Gui {
    public static int BACKGROUND;
    public static int PANEL;
    public static int PANEL_ALT;
    public static int BORDER;
    public static int ACCENT;
    public static int HEADING;
    public static int TEXT;
    public static int SAND;
    public static int MUTED;
    public static int SELECTED;
    public static int AMBER;

    public static int SAVE;
    public static int SAVE_BORDER;
    public static int SAVE_HOVER;

    public static int ITEM;
    public static int ITEM_HOVER;

    public static int OVERLAY;

    /**
     * These fixed colours are not touched by refresh, so success, danger and the disabled pair
     * look the same under every theme.
     */
    public static final int SUCCESS = -8136806;
    public static final int DANGER = -30600;
    public static final int DISABLED = -14212324;
    public static final int DISABLED_TEXT = -8359333;

    static {
        if (true) {
            refresh();
        }
    }

    /**
     * Only static members are used, so no CrowStyle is created.
     */
    private CrowStyle() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void refresh() {
        CrowTheme t = CrowTheme.current();
        // PANEL is the fallback background moved 5% of the way toward white, so it sits just
        // lighter than BACKGROUND. PANEL_ALT and ITEM both take itemBg, and SELECTED and
        // ITEM_HOVER both take itemHov.
        BACKGROUND = t.bgFallback; PANEL = lighten(t.bgFallback, 0.05F); PANEL_ALT = t.itemBg; BORDER = t.divider;
        ACCENT = t.arrowHov; HEADING = t.sectionHdr; TEXT = t.textAccent; SAND = t.textSand; MUTED = t.textGray;
        SELECTED = t.itemHov; AMBER = t.textAmber;
        SAVE = t.btnSave; SAVE_BORDER = t.btnSaveBd; SAVE_HOVER = t.btnHov;
        ITEM = t.itemBg; ITEM_HOVER = t.itemHov;
        OVERLAY = t.panelOverlay;
    }

    /**
     * Moves each RGB channel toward 255 by amount, clamped to 0..1, and keeps the alpha byte. For
     * example, a red of 100 at 0.5 becomes 100 + 155 * 0.5 = 177.5, which rounds to 178.
     */
    public static int lighten(int color, float amount) {
        float f = Math.max(0.0F, Math.min(1.0F, amount));
        int r = (color >> 16) & 255, g = (color >> 8) & 255, b = color & 255;
        return (color & 0xFF000000) | (Math.round(r + (255 - r) * f) << 16) | (Math.round(g + (255 - g) * f) << 8) | Math.round(b + (255 - b) * f);
    }
    /**
     * Scales each RGB channel by 1 - amount and keeps alpha, so 0.6 leaves 40%: a red of 200
     * becomes 80.
     */
    public static int darken(int color, float amount) {
        float f = 1.0F - Math.max(0.0F, Math.min(1.0F, amount));
        int r = (color >> 16) & 255, g = (color >> 8) & 255, b = color & 255;
        return (color & 0xFF000000) | (Math.round(r * f) << 16) | (Math.round(g * f) << 8) | Math.round(b * f);
    }

    public static void scanlines(int width, int height) {
        // Faint horizontal lines every 3 px over the width and height.
        for (int line = 0; line < height; line += 3) func_73734_a(0, line, width, line + 1, OVERLAY);
    }
    public static void border(int x, int y, int w, int h, int c) {
        // The top and bottom strips span the full width, and the side strips run only between
        // them, so no corner is drawn twice.
        if (w <= 0 || h <= 0) return;
        func_73734_a(x, y, x + w, y + 1, c); func_73734_a(x, y + h - 1, x + w, y + h, c);
        func_73734_a(x, y + 1, x + 1, y + h - 1, c); func_73734_a(x + w - 1, y + 1, x + w, y + h - 1, c);
    }

    public static void box(int x, int y, int w, int h, boolean hover, boolean selected, boolean accent, boolean secondary) {
        // The fill is chosen in priority order: selected, then hover, then secondary, then the
        // plain item colour. Accent and selected boxes both get the ACCENT edge.
        func_73734_a(x, y, x + w, y + h, selected ? SELECTED : hover ? ITEM_HOVER : secondary ? PANEL_ALT : ITEM);
        border(x, y, w, h, accent || selected ? ACCENT : BORDER);
    }
    public static void button(FontRenderer font, String text, int x, int y, int w, int h, boolean hover, boolean selected, boolean accent, boolean secondary, boolean enabled) {
        if (enabled) box(x, y, w, h, hover, selected, accent, secondary);
        else { func_73734_a(x, y, x + w, y + h, DISABLED); border(x, y, w, h, BORDER); }
        // The text colour is disabled grey first, then white when selected, TEXT for an accent
        // button and SAND otherwise.
        label(font, text, x, y, w, h, !enabled ? DISABLED_TEXT : selected ? 0xFFFFFFFF : accent ? TEXT : SAND);
    }

    /**
     * The flags follow the callers: selected, hovered, enabled, primary (save style), danger and
     * tab (navigation bar). A disabled button ignores the others.
     */
    public static void styledButton(FontRenderer font, String text, int x, int y, int w, int h, boolean selected, boolean hover, boolean enabled, boolean primary, boolean danger, boolean tab) {
        CrowTheme theme = CrowTheme.current();
        int fill, edge, color;
        // The branches are tried in order, so tab wins over danger and danger wins over primary.
        // Danger keeps DANGER as its edge and fills with it darkened by 60%, or by 45% when
        // hovered, so hovering lightens it.
        if (!enabled) { fill = DISABLED; edge = BORDER; color = DISABLED_TEXT; }
        else if (tab) { fill = selected ? SELECTED : hover ? ITEM_HOVER : theme.arrowBg; edge = selected ? ACCENT : BORDER; color = selected ? 0xFFFFFFFF : SAND; }
        else if (danger) { fill = darken(DANGER, hover ? 0.45F : 0.6F); edge = DANGER; color = 0xFFFFFFFF; }
        else if (primary) { fill = hover ? SAVE_HOVER : SAVE; edge = SAVE_BORDER; color = 0xFFFFFFFF; }
        else { fill = selected ? SELECTED : hover ? theme.btnHov : theme.btnNeutral; edge = selected ? ACCENT : hover ? theme.dividerLt : BORDER; color = selected ? 0xFFFFFFFF : SAND; }
        func_73734_a(x, y, x + w, y + h, fill);
        border(x, y, w, h, edge);
        label(font, text, x, y, w, h, color);
    }

    /**
     * Centres the text, shortened to the box width minus 4, in the box.
     */
    private static void label(FontRenderer font, String text, int x, int y, int w, int h, int color) {
        if (font == null || text == null) return;
        String shown = font.func_78269_a(text, Math.max(0, w - 4));
        // x is centred on the shortened text's width. y + (h - 8) / 2 + 1 centres an 8-px line;
        // for example, h = 20 puts the text 7 px below the top.
        font.func_78276_b(shown, x + (w - font.func_78256_a(shown)) / 2, y + (h - 8) / 2 + 1, color);
    }
}
