/*
 * Static drawing helpers for the mod's menus: a palette of packed ARGB colours, rounded boxes
 * built only from rectangle fills, cards, frames and progress bars layered from those boxes,
 * textured quads for the icon and title images, a sound player and a text shortener. Cards, frames
 * and bars each draw an outer rounded box and then a second one a pixel in, so their look follows
 * from round. The sound, image and text helpers read the current client on every call and return
 * early when it is missing or their input is empty.
 */
package com.ixvitor.nationmines.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public final class MinesVisuals extends Gui {
    /**
     * Colours are packed ARGB ints written as signed decimals; being negative, each has the top
     * alpha bit set.
     */
    public static final int BG = -15722983, PANEL = -15130073, ALT = -14668750, EDGE = -13286582;
    public static final int GOLD = -935335, TEXT = -1446681, MUTED = -6837591, TEAL = -10105138;

    static {
        if (true) {
            // Each texture array holds a single entry, and icon, title and editorTitle always read
            // index 0.
            ICONS = new ResourceLocation[]{new ResourceLocation("nationmines", "textures/gui/simple_ui_icons.png")};
            TITLES = new ResourceLocation[]{new ResourceLocation("nationmines", "textures/gui/title.png")};
            EDITORS = new ResourceLocation[]{new ResourceLocation("nationmines", "textures/gui/editor_title.png")};
        }
    }

    public MinesVisuals() {
    }

    /**
     * Declared after the static block but with no initializer, so the arrays assigned there are
     * kept.
     */
    private static ResourceLocation[] ICONS, TITLES, EDITORS;

    public static boolean active() {
        // The art can be drawn only where a client with a texture manager exists.
        Minecraft mc = Minecraft.func_71410_x();
        return mc != null && mc.func_110434_K() != null;
    }

    /**
     * A null or blank id plays nothing; the id is trimmed before it becomes a resource location,
     * and the sound is created with the fixed factor 1.0.
     */
    public static void sound(final String id) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || id == null || id.trim().isEmpty()) return;
        mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(id.trim()), 1.0F));
    }

    public static void round(final int x, final int y, final int w, final int h,
                              final int c) {
        // A zero or negative size draws nothing. With w=10 and h=6 at (0,0), the main fill covers
        // x 1 to 9 at full height, and the two side columns cover x 0 and x 9 for y 1 to 5. That
        // leaves the four corner pixels empty. When h is 2 or less, only the middle band is drawn.
        if (w <= 0 || h <= 0) return;
        // A rectangle with its four corner pixels left out.
        func_73734_a(x + 1, y, x + w - 1, y + h, c);
        if (h > 2) { func_73734_a(x, y + 1, x + 1, y + h - 1, c); func_73734_a(x + w - 1, y + 1, x + w, y + h - 1, c); }
    }

    public static void card(final int x, final int y, final int w, final int h,
                             final boolean locked, final boolean primary) {
        // The outer box is gold for a primary card. For the inner fill, locked is tested first, so
        // a locked card gets BG even when it is primary.
        round(x, y, w, h, primary ? GOLD : EDGE);
        round(x + 1, y + 1, w - 2, h - 2, locked ? BG : primary ? ALT : PANEL);
    }

    public static void frame(final int x, final int y, final int w, final int h) {
        round(x, y, w, h, EDGE);
        round(x + 1, y + 1, w - 2, h - 2, PANEL);
    }

    public static void bar(final int x, final int y, final int w, final int h,
                            final double value, final double max) {
        round(x, y, w, h, ALT);
        // The fill starts one pixel inside the bar and uses the inner width w-2, never below 0.
        // Its length comes from MenuMotion.fillWidth, and nothing is drawn when that length is 0.
        int fill = MenuMotion.fillWidth(Math.max(0, w - 2), value, max);
        if (fill > 0) func_73734_a(x + 1, y + 1, x + 1 + fill, y + h - 1, TEAL);
    }

    public static void image(final ResourceLocation texture, final int x, final int y,
                              final int w, final int h) {
        image(texture, x, y, w, h, 1.0F);
    }

    public static void image(final ResourceLocation texture, final int x, final int y,
                              final int w, final int h, final float alpha) {
        Minecraft mc = Minecraft.func_71410_x();
        if (texture == null || mc == null || w <= 0 || h <= 0) return;
        mc.func_110434_K().func_110577_a(texture);
        // Blending is on so the texture's own alpha and the clamped alpha argument both fade the
        // quad.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, Math.max(0.0F, Math.min(1.0F, alpha)));
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // Texture coordinates run from 0 to 1 on both axes, so the whole texture is stretched over
        // the w by h box.
        t.func_78374_a(x, y + h, 0.0D, 0.0D, 1.0D);
        t.func_78374_a(x + w, y + h, 0.0D, 1.0D, 1.0D);
        t.func_78374_a(x + w, y, 0.0D, 1.0D, 0.0D);
        t.func_78374_a(x, y, 0.0D, 0.0D, 0.0D);
        t.func_78381_a();
        // The colour is reset to opaque white so drawing that follows is not faded by this alpha.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static void icon(final int x, final int y, final int w, final int h) {
        icon(x, y, w, h, 1.0F);
    }

    public static void icon(final int x, final int y, final int w, final int h,
                             final float scale) {
        // Scaled about the centre of the box.
        int sw = Math.round(w * scale), sh = Math.round(h * scale);
        // For example, a 20-pixel box at scale 0.5 gives sw=10, which is drawn at x+5 so it stays
        // centred.
        image(ICONS[0], x + (w - sw) / 2, y + (h - sh) / 2, sw, sh);
    }

    public static void title(final int x, final int y, final int w, final int h) {
        image(TITLES[0], x, y, w, h);
    }

    public static void editorTitle(final int x, final int y, final int w, final int h) {
        image(EDITORS[0], x, y, w, h);
    }

    public static String fit(final String text, final int width) {
        // Shortens the text to the width, ending it with "..." when something was cut.
        Minecraft mc = Minecraft.func_71410_x();
        String value = text == null ? "" : text;
        FontRenderer font = mc == null ? null : mc.field_71466_p;
        // A null text is treated as empty, and a missing font returns the text unchanged. For
        // example, with a width of 50 and "..." measuring 9, the text is cut to 41 pixels and
        // "..." is added. When the width is smaller than "..." itself, the budget becomes 0.
        if (font == null || font.func_78256_a(value) <= width) return value;
        return font.func_78269_a(value, Math.max(0, width - font.func_78256_a("..."))) + "...";
    }
}
