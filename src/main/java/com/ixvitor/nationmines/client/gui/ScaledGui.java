/*
 * Base screen that lays its content out on a virtual canvas of at least minWidth by minHeight,
 * draws it scaled to fit the real screen, and maps mouse input back onto that canvas. Subclasses
 * supply the backdrop and the virtual drawing, plus optional click, drag, release and wheel hooks.
 * Buttons are drawn and hit-tested in virtual coordinates. A short eased slide on open and close
 * moves frameOffset, which the drawing, the input conversions and the clip box all take into
 * account. closeTo only records the target; the screen switches once the close slide has finished.
 */
package com.ixvitor.nationmines.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class ScaledGui extends GuiScreen {
    /**
     * vw and vh are the virtual canvas size in pixels, recomputed by updateCanvas whenever the
     * screen is resized.
     */
    protected int minWidth, minHeight, vw, vh;
    /**
     * A value of 0 means the screen has not opened yet or is not closing.
     */
    private long openedAt, closingAt;
    private int frameOffset;
    private static final long OPEN_MILLIS = 180L, CLOSE_MILLIS = 120L;

    protected ScaledGui(final int width, final int height) {
        this.minWidth = Math.max(0, width);
        this.minHeight = Math.max(0, height);
    }

    @Override public void func_146280_a(final Minecraft minecraft, final int width, final int height) {
        // The canvas must be known before initGui lays the buttons out.
        this.field_146294_l = width;
        this.field_146295_m = height;
        updateCanvas();
        super.func_146280_a(minecraft, width, height);
        // openedAt is set only the first time, so a resize does not replay the opening slide.
        if (this.openedAt == 0L) this.openedAt = System.currentTimeMillis();
    }

    private void updateCanvas() {
        // The virtual canvas is the screen, enlarged to at least minWidth x minHeight and then
        // drawn scaled down by the same factor in both directions.
        float scale = 1.0F;
        // For example, a 320x240 screen with a 400x300 minimum gives a scale of min(0.8, 0.8) =
        // 0.8, so vw=400 and vh=300. A screen already larger than the minimum keeps scale 1, and
        // the canvas equals the screen.
        if (this.minWidth > 0 && this.field_146294_l < this.minWidth) scale = Math.min(scale, this.field_146294_l / (float) this.minWidth);
        if (this.minHeight > 0 && this.field_146295_m < this.minHeight) scale = Math.min(scale, this.field_146295_m / (float) this.minHeight);
        // The 0.05 floor caps enlargement at 20 times and keeps the division below away from zero.
        scale = Math.max(0.05F, scale);
        // The canvas is at least 1 by 1, so the conversions that divide by vw and vh never divide
        // by zero.
        this.vw = Math.max(1, Math.round(this.field_146294_l / scale));
        this.vh = Math.max(1, Math.round(this.field_146295_m / scale));
    }

    protected abstract void drawBackdrop();

    protected abstract void drawVirtual(int x, int y, float delta);

    protected void drawForeground(final int x, final int y) {
    }

    protected void virtualClick(final int x, final int y, final int button) {
    }

    protected void virtualDrag(int mouseX, int mouseY, int button, long elapsed) {
    }

    protected void virtualRelease(int mouseX, int mouseY, int button) {
    }

    protected void virtualWheel(final int delta, final int x, final int y) {
    }

    @Override public final void func_73863_a(final int mouseX, final int mouseY, final float delta) {
        long now = System.currentTimeMillis();
        // Once 120 ms have passed since closeTo, the game switches to closingTarget and this frame
        // draws nothing. The target is null after Escape.
        if (this.closingAt > 0L && now - this.closingAt >= CLOSE_MILLIS) { this.field_146297_k.func_147108_a(this.closingTarget); return; }
        if (this.openedAt == 0L) this.openedAt = now;
        // shown rises from 0 to 1 over 180 ms. While closing, it takes the smaller of that and the
        // reversed close curve, so a close started mid-open does not jump.
        double shown = smooth((now - this.openedAt) / (double) OPEN_MILLIS);
        if (this.closingAt > 0L) shown = Math.min(shown, 1.0D - smooth((now - this.closingAt) / (double) CLOSE_MILLIS));
        // The canvas slides up into place while opening and back down while closing.
        this.frameOffset = (int) Math.round((1.0D - shown) * 8.0D);
        CrowStyle.refresh();
        // The backdrop is drawn before the scaling, in real screen coordinates.
        drawBackdrop();
        int x = toVirtualX(mouseX), y = toVirtualY(mouseY);
        GL11.glPushMatrix();
        try {
            // The scale is the screen size over the canvas size, for example 320/400 = 0.8. The
            // translate comes after the scale, so frameOffset is in virtual pixels.
            GL11.glScalef(this.field_146294_l / (float) this.vw, this.field_146295_m / (float) this.vh, 1.0F);
            GL11.glTranslatef(0.0F, this.frameOffset, 0.0F);
            drawVirtual(x, y, delta);
            for (Object button : this.field_146292_n) ((GuiButton) button).func_146112_a(this.field_146297_k, x, y);
        } finally { GL11.glPopMatrix(); }
        // The foreground receives the real mouse position and is drawn unscaled, over everything
        // else.
        drawForeground(mouseX, mouseY);
    }

    @Override protected final void func_73864_a(final int x, final int y, final int button) {
        int vx = toVirtualX(x), vy = toVirtualY(y);
        // Only the left button can press buttons. Other buttons, and left clicks that miss every
        // button, go to virtualClick with the virtual position.
        if (button == 0) for (Object value : this.field_146292_n) {
            GuiButton pressed = (GuiButton) value;
            // The action may rebuild the button list, so the loop ends with it.
            if (pressed.func_146116_c(this.field_146297_k, vx, vy)) { pressed.func_146113_a(this.field_146297_k.func_147118_V()); func_146284_a(pressed); return; }
        }
        virtualClick(vx, vy, button);
    }

    @Override protected void func_146286_b(int x, int y, int state) {
        virtualRelease(toVirtualX(x), toVirtualY(y), state);
    }

    @Override protected void func_146273_a(int x, int y, int button, long elapsed) {
        virtualDrag(toVirtualX(x), toVirtualY(y), button, elapsed);
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        // Any wheel movement becomes a single step of +1 or -1, whatever its size, at the event's
        // virtual position.
        if (wheel != 0) virtualWheel(wheel > 0 ? 1 : -1, eventVirtualX(), eventVirtualY());
    }

    private GuiScreen closingTarget;

    protected final void closeTo(final GuiScreen target) {
        // Calls after the first are ignored, so the first target given wins.
        if (this.closingAt > 0L) return;
        this.closingTarget = target;
        this.closingAt = System.currentTimeMillis();
    }

    @Override protected void func_73869_a(final char key, final int code) {
        // Escape closes with a null target, which leaves the menu. Other keys do nothing here.
        if (code == Keyboard.KEY_ESCAPE) closeTo(null);
    }

    protected final int eventVirtualX() {
        // Converts from raw display pixels of the mouse event, not from the scaled screen width
        // that toVirtualX uses.
        return this.field_146297_k == null || this.field_146297_k.field_71443_c <= 0 ? 0
                : Mouse.getEventX() * this.vw / this.field_146297_k.field_71443_c;
    }

    protected final int eventVirtualY() {
        // The event y counts from the bottom of the display, so it is flipped. For example, with a
        // 480-pixel display and vh=300, an event at y 0 maps to 299 and then has frameOffset taken
        // away.
        return this.field_146297_k == null || this.field_146297_k.field_71440_d <= 0 ? 0
                : this.vh - Mouse.getEventY() * this.vh / this.field_146297_k.field_71440_d - 1 - this.frameOffset;
    }

    private static double smooth(final double value) {
        double t = Math.max(0.0D, Math.min(1.0D, value));
        // This is smoothstep, 3t² - 2t³, on t clamped to 0..1. For example, t=0.25 gives 0.15625
        // and t=0.5 gives 0.5.
        return t * t * (3.0D - 2.0D * t);
    }

    protected final void beginClip(final int x, final int y,
                                    final int width, final int height) {
        if (this.field_146297_k == null) return;
        // Virtual box to window pixels; GL counts y from the bottom of the window.
        int displayW = this.field_146297_k.field_71443_c, displayH = this.field_146297_k.field_71440_d;
        // For example, with vw=400 and an 800-pixel display, a box at x=10 with width 100 becomes
        // left 20 and right 220.
        int left = x * displayW / Math.max(1, this.vw), right = (x + Math.max(0, width)) * displayW / Math.max(1, this.vw);
        // frameOffset is added because the canvas is drawn translated by it. Every beginClip must
        // be followed by endClip, or the scissor test stays on.
        int top = (y + this.frameOffset) * displayH / Math.max(1, this.vh), bottom = (y + this.frameOffset + Math.max(0, height)) * displayH / Math.max(1, this.vh);
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(left, displayH - bottom, Math.max(0, right - left), Math.max(0, bottom - top));
    }

    protected final void endClip() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * Uses the scaled screen size, matching the mouse positions GuiScreen passes in. The frame
     * offset is applied only to y.
     */
    private int toVirtualX(final int x) { return x * this.vw / Math.max(1, this.field_146294_l); }

    private int toVirtualY(final int y) { return y * this.vh / Math.max(1, this.field_146295_m) - this.frameOffset; }
}
