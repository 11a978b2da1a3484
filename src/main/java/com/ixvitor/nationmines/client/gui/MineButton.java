package com.ixvitor.nationmines.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.GuiButton;

public final class MineButton extends GuiButton {
    public boolean selected;
    public boolean primary;
    public boolean danger;
    private boolean navigation;
    private int slotX;
    private int slotWidth;

    /**
     * Java requires super(...) first, so GuiButton is constructed with these arguments before the
     * throw. The object is never returned.
     */
    public MineButton(int id, int x, int y, int width, int height, String label) {
        super(id, x, y, width, height, label);
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * As in the first constructor, the superclass call completes, then construction fails whatever
     * the icon.
     */
    public MineButton(int id, int x, int y, int width, int height, String label, MineIcon icon) {
        super(id, x, y, width, height, label);
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MineButton(int id, int x, int y, int width, int height, String label, MineIcon icon, boolean primary) {
        super(id, x, y, width, height, label);
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * fitToText and the overriding methods below each throw IllegalStateException, so no button
     * behaviour is available from this class.
     */
    public void fitToText(Minecraft minecraft) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private String label() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public boolean func_146116_c(Minecraft minecraft, int mx, int my) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void func_146113_a(SoundHandler soundHandler) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void func_146112_a(Minecraft minecraft, int mx, int my) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
