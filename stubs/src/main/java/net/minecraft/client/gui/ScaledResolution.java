// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final int scaleFactor;

    public ScaledResolution(Minecraft mc, int width, int height) {
        int scale = 1;
        int limit = mc.field_71474_y.field_74335_Z == 0 ? 1000 : mc.field_71474_y.field_74335_Z;
        while (scale < limit && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        // Unlike the game, an odd factor is kept here when the Unicode font is on.
        this.scaleFactor = scale;
        this.scaledWidth = (int) Math.ceil(width / (double) scale);
        this.scaledHeight = (int) Math.ceil(height / (double) scale);
    }

    public int func_78326_a() { return scaledWidth; }

    public int func_78328_b() { return scaledHeight; }

    public int func_78325_e() { return scaleFactor; }
}
