package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineFX;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Gui;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;

public final class ExpansionFX extends Gui {
    /**
     * A Mark keeps a double position, an int block position, and born and until timestamps.
     */
    private static final class Mark {
        double x, y, z;
        int bx, by, bz;
        long born, until;

        Mark(MsgMineFX packet, long at, long ms) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private static ResourceLocation CRYSTAL;
    private static Map<String, Mark> MARKS;
    private static List<Mark> BURSTS;
    private static int dimension;
    private static Object world;
    private static long noticeUntil, noticeAt, lastSound, gainUntil;
    private static int gains;
    private static boolean victory, comboNotice;

    static {
        // Initialization always throws, so any first active use fails with
        // ExceptionInInitializerError.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public ExpansionFX() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void context() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void accept(MsgMineFX packet) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Two separate hooks: this one runs after the world is drawn, and overlay runs after the HUD.
     */
    @SubscribeEvent
    public void render(RenderWorldLastEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void draw(Mark mark, double x, float ticks, double y, double z) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void overlay(RenderGameOverlayEvent.Post event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
