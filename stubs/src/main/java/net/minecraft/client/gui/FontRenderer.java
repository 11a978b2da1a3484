// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Measures text with the default font's character widths; drawing draws nothing. */
public class FontRenderer {
    public int field_78288_b = 9;

    /**
     * Widths come from a fixed table, not from the font texture as in the game, and any character
     * not listed counts as 6.
     */
    public int func_78263_a(char c) {
        if (c == '\u00a7') return -1;
        if ("!,.:;|'i".indexOf(c) >= 0) return 2;
        if (c == 'l' || c == '`') return 3;
        if ("It[] \"()*{}".indexOf(c) >= 0) return 4;
        if ("fk<>".indexOf(c) >= 0) return 5;
        if (c == '@' || c == '~') return 7;
        return 6;
    }

    public int func_78256_a(String text) {
        if (text == null) return 0;
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') bold = true;
                else if (code == 'r' || (code >= '0' && code <= '9') || (code >= 'a' && code <= 'f')) bold = false;
                continue;
            }
            width += func_78263_a(c) + (bold ? 1 : 0);
        }
        return width;
    }

    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }

    public int func_78261_a(String text, int x, int y, int color) { return x + func_78256_a(text) + 1; }

    public int func_85187_a(String text, int x, int y, int color, boolean shadow) { return x + func_78256_a(text) + (shadow ? 1 : 0); }

    public String func_78269_a(String text, int width) { return func_78262_a(text, width, false); }

    /**
     * Bold adds no width here, unlike the game.
     */
    public String func_78262_a(String text, int width, boolean reverse) {
        StringBuilder out = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            int index = reverse ? text.length() - 1 - i : i;
            char c = text.charAt(index);
            int w = func_78263_a(c);
            if (c == '\u00a7' && !reverse && index + 1 < text.length()) { out.append(c).append(text.charAt(index + 1)); i++; continue; }
            if (w > 0 && used + w > width) break;
            used += Math.max(0, w);
            if (reverse) out.insert(0, c); else out.append(c);
        }
        return out.toString();
    }

    /** Splits text into lines no wider than width, breaking at spaces where it can. */
    public List func_78271_c(String text, int width) {
        // Formatting is not carried onto the next line here, unlike the game.
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            while (func_78256_a(rest) > width) {
                String fit = func_78269_a(rest, width);
                if (fit.isEmpty()) fit = rest.substring(0, 1);
                int space = fit.lastIndexOf(' ');
                if (space > 0 && fit.length() < rest.length()) fit = fit.substring(0, space);
                lines.add(fit);
                rest = rest.substring(fit.length());
                if (rest.startsWith(" ")) rest = rest.substring(1);
            }
            lines.add(rest);
        }
        return lines;
    }

    public void func_78279_b(String text, int x, int y, int width, int color) {}

    public int func_78267_b(String text, int width) { return field_78288_b * func_78271_c(text, width).size(); }

    /**
     * Unlike the game, the Unicode flag is ignored here and always reads false.
     */
    public void func_78264_a(boolean unicode) {}

    public boolean func_82883_a() { return false; }
}
