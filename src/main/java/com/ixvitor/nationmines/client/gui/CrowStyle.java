package com.ixvitor.nationmines.client.gui;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

/**
 * Reading a non-final static field (BACKGROUND through OVERLAY) or calling any method first
 * initializes the class. The static block then throws: ExceptionInInitializerError the first time,
 * NoClassDefFoundError after that. Method bodies are never reached.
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
     * These final constants have constant initializers, so they are inlined at compile time.
     * Unlike the fields above, reading them does not initialize the class.
     */
    public static final int SUCCESS = -8136806;
    public static final int DANGER = -30600;
    public static final int DISABLED = -14212324;
    public static final int DISABLED_TEXT = -8359333;

    static {
        // The always-true guard lets the block throw and still compile. An initializer that cannot
        // complete normally is a compile error.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Class initialization fails before this body can run, and the body throws as well, so no
     * CrowStyle is ever created.
     */
    private CrowStyle() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void refresh() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static int lighten(int c, float a) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static int darken(int c, float a) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static void scanlines(int x, int y) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static void border(int x, int y, int w, int h, int c) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static void box(int x, int y, int w, int h, boolean hover, boolean selected, boolean accent, boolean secondary) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public static void button(FontRenderer font, String text, int x, int y, int w, int h, boolean hover, boolean selected, boolean accent, boolean secondary, boolean enabled) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public static void styledButton(FontRenderer font, String text, int x, int y, int w, int h, boolean hover, boolean accent, boolean primary, boolean small, boolean enabled, boolean stacked) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
