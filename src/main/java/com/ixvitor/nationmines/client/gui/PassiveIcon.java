/*
 * Draws square icons for passive abilities, each constant owning one texture built from its file
 * name under the passives folder. fromId turns a text id into a constant, folding several related
 * ids onto the same icon, and draw renders that constant's whole texture as one opaque quad with
 * blending and nearest filtering.
 */
package com.ixvitor.nationmines.client.gui;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public enum PassiveIcon {
    TRILHA("trilha"),
    FORTUNA("fortuna"),
    RIQUEZA("riqueza"),
    TREINO("treino"),
    ERUPCAO("erupcao"),
    VONTADE_FOGO("vontade_fogo"),
    /**
     * UNKNOWN reuses the trilha image, so an unmatched id still shows a picture.
     */
    UNKNOWN("trilha");

    private final ResourceLocation texture;

    /**
     * The path is fixed at construction, so each constant keeps one ResourceLocation for its
     * lifetime.
     */
    PassiveIcon(String file) {
        this.texture = new ResourceLocation("nationmines", "textures/gui/passives/" + file + ".png");
    }

    public void draw(Minecraft mc, int x, int y, int size) {
        // A null client or a size of 0 or 1 draws nothing and leaves GL state untouched.
        if (mc == null || size <= 1) return;
        mc.func_110434_K().func_110577_a(texture);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // Texture coordinates cover the full image, with v 1.0 on the bottom edge so it is not
        // flipped.
        t.func_78374_a(x, y + size, 0.0D, 0.0D, 1.0D);
        t.func_78374_a(x + size, y + size, 0.0D, 1.0D, 1.0D);
        t.func_78374_a(x + size, y, 0.0D, 1.0D, 0.0D);
        t.func_78374_a(x, y, 0.0D, 0.0D, 0.0D);
        t.func_78381_a();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static PassiveIcon fromId(String id) {
        // Null becomes the empty string, which matches no case and so yields UNKNOWN; input is
        // trimmed and lowercased first, so " Eco " gives TRILHA.
        String value = id == null ? "" : id.trim().toLowerCase(Locale.ROOT);
        if (value.equals("trilha")) return TRILHA;
        if (value.equals("fortuna")) return FORTUNA;
        if (value.equals("riqueza")) return RIQUEZA;
        if (value.equals("treino")) return TREINO;
        if (value.equals("erupcao")) return ERUPCAO;
        if (value.equals("vontade_fogo")) return VONTADE_FOGO;
        // These alias ids have no texture of their own and borrow one of the six images.
        if (value.equals("impulso") || value.equals("surto")) return TREINO;
        if (value.equals("bolso_fundo") || value.equals("equilibrio")) return RIQUEZA;
        if (value.equals("estudo") || value.equals("mentor")) return VONTADE_FOGO;
        if (value.equals("eco")) return TRILHA;
        if (value.equals("alquimia") || value.equals("destino")) return FORTUNA;
        if (value.equals("avalanche")) return ERUPCAO;
        return UNKNOWN;
    }
}
