package com.ixvitor.nationmines.client.gui;

public final class MenuMotion {
    private MenuMotion() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * Throws IllegalStateException for any width, progress or spread.
     */
    public static int fillWidth(int width, double progress, double spread) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
