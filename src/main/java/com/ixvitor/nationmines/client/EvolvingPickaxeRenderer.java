package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.security.StringVault;
import com.ixvitor.nationmines.service.MineService;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.opengl.GL11;

/**
 * Draws the mod's pickaxe with a glow whose color evolves with its upgrade level.
 */
public final class EvolvingPickaxeRenderer implements IItemRenderer {
    private static final int[] TINTS = {0xFFFFFF, 0x55FF55, 0x55FFFF, 0xFF55FF, 0xFFAA00, 0xFF5555};

    public EvolvingPickaxeRenderer() {
    }

    public static void register() {
        EvolvingPickaxeRenderer renderer = new EvolvingPickaxeRenderer();
        // MineService gives the pickaxe as one of these three items.
        MinecraftForgeClient.registerItemRenderer(Items.field_151035_b, renderer);
        MinecraftForgeClient.registerItemRenderer(Items.field_151046_w, renderer);
        MinecraftForgeClient.registerItemRenderer(Items.field_151005_D, renderer);
    }

    @Override
    public boolean handleRenderType(ItemStack stack, ItemRenderType type) {
        return type != ItemRenderType.FIRST_PERSON_MAP && MineService.isNationPickaxe(stack);
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack stack, ItemRendererHelper helper) {
        return type == ItemRenderType.ENTITY && (helper == ItemRendererHelper.ENTITY_ROTATION || helper == ItemRendererHelper.ENTITY_BOBBING);
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, Object... data) {
        IIcon icon = stack.func_77954_c();
        if (icon == null) return;
        int level = stack.func_77978_p().func_74762_e(StringVault.decode(""));
        if (type == ItemRenderType.ENTITY) GL11.glTranslatef(-0.5F, -0.25F, 0F);
        renderLayer(type, icon, TextureMap.field_110576_c, 0);
        // Upgrades tint a glowing layer over the icon: one color step every five levels.
        if (level > 0) renderLayer(type, icon, TextureMap.field_110576_c, 1 + Math.min(4, (level - 1) / 5));
    }

    public static void renderLayer(ItemRenderType type, IIcon icon, ResourceLocation atlas, int layer) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(atlas);
        GL11.glPushMatrix();
        if (layer > 0) {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            color(TINTS[Math.min(TINTS.length - 1, layer)], 0.35F + 0.1F * layer);
        } else color(TINTS[0], 1F);
        if (type == ItemRenderType.INVENTORY) {
            Tessellator tessellator = Tessellator.field_78398_a;
            tessellator.func_78382_b();
            tessellator.func_78374_a(0D, 16D, 0D, icon.func_94209_e(), icon.func_94210_h());
            tessellator.func_78374_a(16D, 16D, 0D, icon.func_94212_f(), icon.func_94210_h());
            tessellator.func_78374_a(16D, 0D, 0D, icon.func_94212_f(), icon.func_94206_g());
            tessellator.func_78374_a(0D, 0D, 0D, icon.func_94209_e(), icon.func_94206_g());
            tessellator.func_78381_a();
        } else mesh(icon);
        if (layer > 0) {
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glDisable(GL11.GL_BLEND);
        }
        GL11.glColor4f(1F, 1F, 1F, 1F);
        GL11.glPopMatrix();
    }

    private static void color(int rgb, float alpha) {
        GL11.glColor4f((rgb >> 16 & 255) / 255F, (rgb >> 8 & 255) / 255F, (rgb & 255) / 255F, alpha);
    }

    private static void mesh(IIcon icon) {
        ItemRenderer.func_78439_a(Tessellator.field_78398_a, icon.func_94212_f(), icon.func_94206_g(), icon.func_94209_e(), icon.func_94210_h(),
                icon.func_94211_a(), icon.func_94216_b(), 0.0625F);
    }
}
