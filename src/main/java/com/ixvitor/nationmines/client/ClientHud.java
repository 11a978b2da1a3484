package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.client.gui.HudPresentation;
import com.ixvitor.nationmines.service.HudService;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Gui;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

/**
 * This name is eligible for BytecodeTransformer, which supplies the class bytes when loading goes
 * through it; every body here throws IllegalStateException.
 */
public final class ClientHud extends Gui {
    private static HudService.Data data,cachedData;
    private static Object world;
    private static long receivedAt,visibleAt,lastFrame,rowsAt;
    private static int lastLevel;
    private static List<HudPresentation.Row> rows;
    private static Map<Integer, Double> BARS;

    static {
        // Initialization always throws, so any first active use fails with
        // ExceptionInInitializerError.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public ClientHud() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void update(String json) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void render(RenderGameOverlayEvent.Post event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static int tint(int c, double a) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void bar(int x, int y, int width, double p, int color, double a, int s, double o) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void drawSnapshot(HudService.Data source, long now, long at, int width, int height) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
