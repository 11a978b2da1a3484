package com.ixvitor.nationmines.client.gui;

public final class MenuMotion {
    private MenuMotion() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * Filled part of a bar of the given width for progress out of spread, kept within 0..width.
     * A spread of 0 or less fills nothing.
     */
    public static int fillWidth(int width, double progress, double spread) {
        if (width <= 0 || spread <= 0D || progress <= 0D) return 0;
        return (int) Math.min(width, Math.floor(width * (progress / spread)));
    }
}
