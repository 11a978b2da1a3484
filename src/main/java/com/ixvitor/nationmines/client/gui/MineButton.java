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
     * The x and width given are the button's slot; fitToText may shrink the button inside it.
     */
    public MineButton(int id, int x, int y, int width, int height, String label) {
        super(id, x, y, width, height, label);
        this.slotX = x; this.slotWidth = width;
    }

    /**
     * As the first constructor; the button keeps no icon of its own.
     */
    public MineButton(int id, int x, int y, int width, int height, String label, MineIcon icon) {
        super(id, x, y, width, height, label);
        this.slotX = x; this.slotWidth = width;
    }

    public MineButton(int id, int x, int y, int width, int height, String label, MineIcon icon, boolean primary) {
        super(id, x, y, width, height, label);
        // Only the tab bars use this form: navigation buttons keep their whole slot.
        this.slotX = x; this.slotWidth = width; this.primary = primary; this.navigation = true;
    }

    /**
     * Shrinks a non-navigation button to its text width plus 8 (at least 11, at most its slot)
     * and centres it in the slot. The press sound is left to the screens, which play their own
     * click.
     */
    public void fitToText(Minecraft minecraft) {
        if (this.navigation || minecraft == null || minecraft.field_71466_p == null) return;
        int width = Math.min(this.slotWidth, Math.max(11, minecraft.field_71466_p.func_78256_a(label()) + 8));
        this.field_146120_f = width;
        this.field_146128_h = this.slotX + (this.slotWidth - width) / 2;
    }
    private String label() { return this.field_146126_j == null ? "" : this.field_146126_j; }
    public boolean func_146116_c(Minecraft minecraft, int mx, int my) {
        return this.field_146124_l && this.field_146125_m && mx >= this.field_146128_h && my >= this.field_146129_i
                && mx < this.field_146128_h + this.field_146120_f && my < this.field_146129_i + this.field_146121_g;
    }
    public void func_146113_a(SoundHandler soundHandler) { }
    public void func_146112_a(Minecraft minecraft, int mx, int my) {
        if (!this.field_146125_m || minecraft == null) return;
        boolean hover = mx >= this.field_146128_h && my >= this.field_146129_i
                && mx < this.field_146128_h + this.field_146120_f && my < this.field_146129_i + this.field_146121_g;
        CrowStyle.styledButton(minecraft.field_71466_p, label(), this.field_146128_h, this.field_146129_i, this.field_146120_f, this.field_146121_g,
                this.selected, hover, this.field_146124_l, this.primary, this.danger, this.navigation);
    }
}
