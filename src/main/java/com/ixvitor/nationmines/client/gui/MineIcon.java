/*
 * Draws small square GUI icons and maps button ids and text keys to them. Most constants take one
 * quarter-by-quarter cell of a shared atlas chosen by atlasIndex, while the four pickaxe variants
 * each use a whole separate texture from individualTexture. forButton and fromKey only pick a
 * constant; draw then sets blending, nearest filtering and a tint alpha, emits one textured quad,
 * and resets the colour to opaque white.
 */
package com.ixvitor.nationmines.client.gui;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public enum MineIcon {
    SHOP,
    PICKAXE,
    TELEPORT,
    LOCKED,
    MINE,
    EMERALD,
    COIN,
    ANVIL,
    QUESTS,
    ENERGY,
    STAR,
    BACK,
    RED_X,
    CHECK,
    CANCEL,
    GEAR,
    IRON_PICKAXE,
    GOLD_PICKAXE,
    SHINOBI_PICKAXE,
    NATION_PICKAXE;

    /**
     * Shared texture for every constant that individualTexture does not override.
     */
    private static final ResourceLocation ATLAS = new ResourceLocation("nationmines", "textures/gui/simple_ui_icons.png");
    private static final ResourceLocation IRON = new ResourceLocation("nationmines", "textures/gui/pickaxe_iron.png");
    private static final ResourceLocation GOLDEN = new ResourceLocation("nationmines", "textures/gui/pickaxe_gold.png");
    private static final ResourceLocation SHINOBI = new ResourceLocation("nationmines", "textures/gui/pickaxe_shinobi.png");
    private static final ResourceLocation NATION = new ResourceLocation("nationmines", "textures/gui/pickaxe_nation.png");

    /**
     * Draws fully opaque by passing an alpha of 1.
     */
    public void draw(Minecraft mc, int x, int y, int size) {
        draw(mc, x, y, size, 1.0F);
    }

    public void draw(Minecraft mc, int x, int y, int size, float alpha) {
        // A null client or a size of 0 or 1 draws nothing and leaves GL state untouched.
        if (mc == null || size <= 1) return;
        ResourceLocation individual = individualTexture();
        int index = atlasIndex();
        // The atlas is a 4x4 grid of icons
        int column = index & 3;
        int row = index >> 2;
        // When a separate texture exists, the atlas index is still computed but ignored, and the
        // quad spans the whole image from 0 to 1.
        double u1 = individual != null ? 0.0D : column * 0.25D;
        double v1 = individual != null ? 0.0D : row * 0.25D;
        double u2 = individual != null ? 1.0D : u1 + 0.25D;
        double v2 = individual != null ? 1.0D : v1 + 0.25D;
        mc.func_110434_K().func_110577_a(individual != null ? individual : ATLAS);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Nearest filtering keeps pixel edges sharp when size is larger than the source cell.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        // Alpha is clamped into 0 to 1, so 1.5 draws as 1.0 and -0.2 as fully transparent.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, Math.max(0.0F, Math.min(1.0F, alpha)));

        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // Corners go bottom-left, bottom-right, top-right, top-left, with v2 on the bottom edge so
        // the image is not flipped.
        t.func_78374_a(x, y + size, 0.0D, u1, v2);
        t.func_78374_a(x + size, y + size, 0.0D, u2, v2);
        t.func_78374_a(x + size, y, 0.0D, u2, v1);
        t.func_78374_a(x, y, 0.0D, u1, v1);
        t.func_78381_a();
        // Restores opaque white so the clamped alpha does not tint whatever is drawn next.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Null means the constant is drawn from the atlas instead.
     */
    private ResourceLocation individualTexture() {
        if (this == IRON_PICKAXE) return IRON;
        if (this == GOLD_PICKAXE) return GOLDEN;
        if (this == SHINOBI_PICKAXE) return SHINOBI;
        if (this == NATION_PICKAXE) return NATION;
        return null;
    }

    private int atlasIndex() {
        // Several constants share a cell, such as SHOP and MINE at 0, EMERALD and COIN at 13, and
        // TELEPORT and ENERGY at 14; every returned value stays within the 0 to 15 cells of the
        // grid.
        switch (this) {
            case SHOP: return 0;
            case PICKAXE: return 1;
            case ANVIL: return 2;
            case TELEPORT: return 14;
            case LOCKED: return 3;
            case MINE: return 0;
            case EMERALD: return 13;
            case COIN: return 13;
            case QUESTS: return 10;
            case ENERGY: return 14;
            case STAR: return 11;
            case RED_X: return 15;
            case CHECK: return 11;
            case CANCEL: return 15;
            case GEAR: return 12;
            case IRON_PICKAXE: return 1;
            case GOLD_PICKAXE: return 1;
            case SHINOBI_PICKAXE: return 1;
            case NATION_PICKAXE: return 1;
            case BACK: return 8;
            default: return 0;
        }
    }

    /**
     * Returns null for any id not listed, so callers must check before drawing; every id from 100
     * to 199 maps to TELEPORT, and both 11 and 301 give ANVIL.
     */
    public static MineIcon forButton(int id) {
        if (id == 900) return RED_X;
        if (id == 10) return PICKAXE;
        if (id == 11) return ANVIL;
        if (id == 12) return MINE;
        if (id == 13) return LOCKED;
        if (id == 14) return STAR;
        if (id >= 100 && id < 200) return TELEPORT;
        if (id == 300) return SHOP;
        if (id == 301) return ANVIL;
        if (id == 302) return TELEPORT;
        if (id == 303) return LOCKED;
        return null;
    }

    public static MineIcon fromKey(String key) {
        // Matching ignores case and surrounding spaces, so " Money " gives COIN; null and any
        // unrecognised key fall back to MINE rather than null.
        if (key == null) return MINE;
        String value = key.trim().toLowerCase(Locale.ROOT);
        if (value.equals("shop")) return SHOP;
        if (value.equals("pickaxe")) return PICKAXE;
        if (value.equals("teleport")) return TELEPORT;
        if (value.equals("locked")) return LOCKED;
        if (value.equals("emerald")) return EMERALD;
        if (value.equals("coin") || value.equals("money")) return COIN;
        if (value.equals("anvil")) return ANVIL;
        if (value.equals("energy")) return ENERGY;
        if (value.equals("star")) return STAR;
        if (value.equals("iron_pickaxe") || value.equals("iron")) return IRON_PICKAXE;
        if (value.equals("gold_pickaxe") || value.equals("gold")) return GOLD_PICKAXE;
        if (value.equals("shinobi_pickaxe") || value.equals("shinobi")) return SHINOBI_PICKAXE;
        if (value.equals("nation_pickaxe") || value.equals("nation")) return NATION_PICKAXE;
        return MINE;
    }
}
