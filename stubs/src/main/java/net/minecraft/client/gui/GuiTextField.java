// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/** A one-line text box that keeps its text, cursor and focus; drawing draws nothing. */
public class GuiTextField extends Gui {
    private final FontRenderer font;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean background = true;
    private int cursor;
    private int textColor = 0xE0E0E0;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font; this.field_146209_f = x; this.field_146210_g = y; this.field_146218_h = width; this.field_146219_i = height;
    }

    public void func_146178_a() {}

    public void func_146180_a(String value) {
        // A null value becomes empty text here, where the game fails on null.
        text = value == null ? "" : value.length() > maxLength ? value.substring(0, maxLength) : value;
        cursor = text.length();
    }

    public String func_146179_b() { return text; }

    public void func_146191_b(String insert) {
        String value = text.substring(0, cursor) + insert + text.substring(cursor);
        // An insert that would pass the limit is dropped whole, where the game keeps as much as
        // fits.
        if (value.length() > maxLength) return;
        text = value;
        cursor += insert.length();
    }

    public boolean func_146201_a(char c, int key) {
        if (!focused || !enabled) return false;
        // Control shortcuts and shift selection are not handled here, unlike the game.
        if (key == Keyboard.KEY_BACK) { if (cursor > 0) { text = text.substring(0, cursor - 1) + text.substring(cursor); cursor--; } return true; }
        if (key == Keyboard.KEY_DELETE) { if (cursor < text.length()) text = text.substring(0, cursor) + text.substring(cursor + 1); return true; }
        if (key == Keyboard.KEY_LEFT) { cursor = Math.max(0, cursor - 1); return true; }
        if (key == Keyboard.KEY_RIGHT) { cursor = Math.min(text.length(), cursor + 1); return true; }
        if (key == Keyboard.KEY_HOME) { cursor = 0; return true; }
        if (key == Keyboard.KEY_END) { cursor = text.length(); return true; }
        if (c >= ' ' && c != 127 && c != '\u00a7') { func_146191_b(String.valueOf(c)); return true; }
        return false;
    }

    /**
     * The cursor stays where it is here, while the game moves it under a left click.
     */
    public void func_146192_a(int x, int y, int button) {
        boolean inside = x >= field_146209_f && x < field_146209_f + field_146218_h && y >= field_146210_g && y < field_146210_g + field_146219_i;
        func_146195_b(inside);
    }

    public void func_146194_f() {}

    public void func_146203_f(int max) {
        maxLength = max;
        if (text.length() > max) text = text.substring(0, max);
    }

    public int func_146208_g() { return maxLength; }

    public int func_146198_h() { return cursor; }

    public void func_146190_e(int position) { cursor = Math.max(0, Math.min(text.length(), position)); }

    public void func_146202_e() { cursor = text.length(); }

    public void func_146196_d() { cursor = 0; }

    public void func_146185_a(boolean draw) { background = draw; }

    public void func_146193_g(int color) { textColor = color; }

    public void func_146204_h(int color) {}

    public void func_146195_b(boolean focus) { focused = focus; }

    public boolean func_146206_l() { return focused; }

    public void func_146184_c(boolean value) { enabled = value; }

    public void func_146189_e(boolean value) { visible = value; }

    public boolean func_146176_q() { return visible; }

    public int func_146200_o() { return field_146218_h - (background ? 8 : 0); }
}
