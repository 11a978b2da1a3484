package com.ixvitor.nationmines.client;

import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

/**
 * This name is eligible for BytecodeTransformer; every member here, including register, throws
 * IllegalStateException.
 */
public final class EvolvingPickaxeRenderer implements IItemRenderer {
    public EvolvingPickaxeRenderer() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void register() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public boolean handleRenderType(ItemStack stack, ItemRenderType type) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack stack, ItemRendererHelper helper) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, Object... data) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void renderLayer(ItemRenderType type, IIcon icon, ResourceLocation atlas, int layer) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void color(int rgb, float multiplier) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void mesh(IIcon icon) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
