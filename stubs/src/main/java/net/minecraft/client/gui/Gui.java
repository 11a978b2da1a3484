// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.util.IIcon;

/** Drawing helpers: nothing is rendered in the stand-in. */
public class Gui {
    protected float field_73735_i;

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}

    protected void func_73730_a(int startX, int endX, int y, int color) {}

    protected void func_73728_b(int x, int startY, int endY, int color) {}

    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {}

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) { font.func_78261_a(text, x - font.func_78256_a(text) / 2, y, color); }

    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) { font.func_78261_a(text, x, y, color); }

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {}

    public void func_94065_a(int x, int y, IIcon icon, int width, int height) {}

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {}

    public static void func_152125_a(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight) {}
}
