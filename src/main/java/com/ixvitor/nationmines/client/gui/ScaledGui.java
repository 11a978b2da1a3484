package com.ixvitor.nationmines.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/**
 * Subclasses must implement drawBackdrop and drawVirtual. The other protected hooks have bodies
 * here and may be overridden.
 */
public abstract class ScaledGui extends GuiScreen {
    /**
     * These are protected, so subclasses can read and write the sizes directly, with no accessor
     * between them.
     */
    protected int minWidth, minHeight, vw, vh;
    private long openedAt, closingAt;
    private int frameOffset;

    protected ScaledGui(final int width, final int height) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override public void func_146280_a(final Minecraft minecraft, final int width, final int height) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private void updateCanvas() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected abstract void drawBackdrop();

    protected abstract void drawVirtual(int x, int y, float delta);

    protected void drawForeground(final int x, final int y) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected void virtualClick(final int x, final int y, final int button) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected void virtualDrag(int mouseX, int mouseY, int button, long elapsed) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected void virtualRelease(int mouseX, int mouseY, int button) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected void virtualWheel(final int x, final int y, final int delta) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * This override is final, so subclasses cannot replace it and must work through drawBackdrop,
     * drawVirtual and drawForeground.
     */
    @Override public final void func_73863_a(final int mouseX, final int mouseY, final float delta) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * This override is also final, so a subclass cannot redefine it. The overridable hook that
     * takes the same x, y and button parameters is virtualClick.
     */
    @Override protected final void func_73864_a(final int x, final int y, final int button) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override protected void func_146286_b(int x, int y, int state) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override protected void func_146273_a(int x, int y, int button, long elapsed) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void func_146274_d() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private GuiScreen closingTarget;

    /**
     * closeTo is final, so every subclass shares one closing path, which is kept next to the
     * closingTarget field.
     */
    protected final void closeTo(final GuiScreen target) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override protected void func_73869_a(final char key, final int code) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected final int eventVirtualX() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected final int eventVirtualY() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static double smooth(final double value) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * beginClip and endClip are both final, so subclasses cannot change how clipping starts or
     * ends.
     */
    protected final void beginClip(final int x, final int y,
                                    final int width, final int height) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    protected final void endClip() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
