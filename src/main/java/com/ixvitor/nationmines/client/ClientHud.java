package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.client.gui.HudPresentation;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.service.HudService;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

/**
 * This name is eligible for BytecodeTransformer, which supplies the class bytes when loading goes
 * through it. Draws the last HudService.Data the server sent, fading out when none came for a while.
 */
public final class ClientHud extends Gui {
    private static HudService.Data data,cachedData;
    private static Object world;
    private static long receivedAt,visibleAt,lastFrame,rowsAt;
    private static int lastLevel;
    private static List<HudPresentation.Row> rows;
    private static Map<Integer, Double> BARS;

    private static final long STALE_MS = 5000L, FADE_MS = 400L;

    static {
        if (true) {
            rows = new ArrayList<HudPresentation.Row>();
            BARS = new HashMap<Integer, Double>();
        }
    }

    public ClientHud() {
    }

    public static void update(String json) {
        HudService.Data next = MineConfig.GSON.fromJson(json, HudService.Data.class);
        long now = Minecraft.func_71386_F();
        if (data == null || data.hidden || now - receivedAt > STALE_MS) visibleAt = now;
        data = next;
        receivedAt = now;
        world = Minecraft.func_71410_x().field_71441_e;
    }

    @SubscribeEvent
    public void render(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (world != mc.field_71441_e) {
            world = mc.field_71441_e;
            data = null;
            cachedData = null;
            rows.clear();
            BARS.clear();
        }
        if (data == null || data.hidden) return;
        drawSnapshot(data, Minecraft.func_71386_F(), receivedAt, event.resolution.func_78326_a(), event.resolution.func_78328_b());
    }

    private static int tint(int color, double opacity) {
        int alpha = (int) Math.round(255D * Math.max(0D, Math.min(1D, opacity)));
        return Math.max(4, alpha) << 24 | (color & 0xFFFFFF);
    }

    private static void bar(int x, int y, int width, double fraction, int color, double opacity, int rowIndex, double elapsed) {
        Double shown = BARS.get(rowIndex);
        double value = shown == null ? fraction : HudPresentation.approach(shown, fraction, elapsed);
        BARS.put(rowIndex, value);
        Gui.func_73734_a(x, y, x + width, y + 2, tint(0x000000, 0.6D * opacity));
        Gui.func_73734_a(x, y, x + (int) Math.round(width * Math.max(0D, Math.min(1D, value))), y + 2, tint(color, opacity));
    }

    public static void drawSnapshot(HudService.Data source, long now, long at, int width, int height) {
        if (source == null) return;
        double alpha = Math.min(HudPresentation.opacity(STALE_MS - (now - at), FADE_MS), Math.min(1D, (now - visibleAt) / (double) FADE_MS));
        double elapsed = lastFrame <= 0L ? 0D : now - lastFrame;
        lastFrame = now;
        if (alpha <= 0D) return;
        if (source != cachedData || now - rowsAt >= 250L) {
            // The data holds times left when the server built it, so rows takes the time since it came.
            rows = HudPresentation.rows(source, now - at);
            cachedData = source;
            rowsAt = now;
        }
        // The first row is the level's xp bar: after a level up it fills again from empty.
        if (source.level != lastLevel) {
            if (lastLevel > 0 && source.level > lastLevel) BARS.put(0, 0D);
            lastLevel = source.level;
        }
        HudPresentation.Layout layout = new HudPresentation.Layout(width, height, rows.size());
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        Gui.func_73734_a(layout.x, layout.y, layout.x + layout.width, layout.y + layout.height, tint(0x101018, 0.7D * alpha));
        int step = rows.isEmpty() ? 0 : (layout.height - 6) / rows.size();
        for (int i = 0; i < rows.size(); i++) {
            HudPresentation.Row row = rows.get(i);
            int y = layout.y + 3 + i * step;
            font.func_78261_a(row.text, layout.x + 4, y, tint(row.color, alpha));
            if (row.fraction >= 0D) bar(layout.x + 4, y + font.field_78288_b, layout.width - 8, row.fraction, row.color, alpha, i, elapsed);
        }
    }
}
