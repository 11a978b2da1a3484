package com.ixvitor.nationmines.client.gui;

import net.minecraft.client.gui.Gui;
import net.minecraft.util.ResourceLocation;

/**
 * Every member is static, so callers use the class directly even though it extends Gui.
 */
public final class MinesVisuals extends Gui {
    /**
     * All eight colour constants lie between -16777216 and -1, so as 32-bit ints each has its top
     * byte set to 0xFF. For example, BG is -15722983, which is 0xFF101619.
     */
    public static final int BG = -15722983, PANEL = -15130073, ALT = -14668750, EDGE = -13286582;
    public static final int GOLD = -935335, TEXT = -1446681, MUTED = -6837591, TEAL = -10105138;

    static {
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public MinesVisuals() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * These three arrays are static and not final, so every user of the class shares them and they
     * can be reassigned.
     */
    private static ResourceLocation[] ICONS, TITLES, EDITORS;

    public static boolean active() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void sound(final String id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void round(final int x, final int y, final int w, final int h,
                              final int c) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void card(final int x, final int y, final int w, final int h,
                             final boolean locked, final boolean primary) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void frame(final int x, final int y, final int w, final int h) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void bar(final int x, final int y, final int w, final int h,
                            final double value, final double max) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * There are two image overloads; this one has no alpha parameter, and the next adds a float
     * alpha.
     */
    public static void image(final ResourceLocation texture, final int x, final int y,
                              final int w, final int h) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void image(final ResourceLocation texture, final int x, final int y,
                              final int w, final int h, final float alpha) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * As with image, the second icon overload adds a float scale parameter.
     */
    public static void icon(final int x, final int y, final int w, final int h) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void icon(final int x, final int y, final int w, final int h,
                             final float scale) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void title(final int x, final int y, final int w, final int h) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void editorTitle(final int x, final int y, final int w, final int h) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String fit(final String text, final int width) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
