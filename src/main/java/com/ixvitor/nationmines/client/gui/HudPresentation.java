package com.ixvitor.nationmines.client.gui;

import com.ixvitor.nationmines.service.HudService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HudPresentation {
    private static final int PANEL_W = 160, ROW_H = 12;
    private static final double EASE_MILLIS = 120D;
    private HudPresentation() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * One HUD line: a MineIcon ordinal, its text and colour, and a bar fraction in 0..1, or -1
     * when the line has no bar. Only rows() builds them.
     */
    public static final class Row {
        public int icon;
        public String text;
        public int color;
        public double fraction;
        Row(int icon, String text, int color, double fraction) {
            this.icon = icon; this.text = text; this.color = color; this.fraction = fraction;
        }
    }

    public static final class Layout {
        public int x;
        public int y;
        public int width;
        public int height;
        public int rows;
        /**
         * The panel for rows lines on a w x h screen: at most PANEL_W wide, ROW_H per row plus 6
         * px of padding, 4 px from the right edge and a third of the way down the free height.
         */
        public Layout(int w, int h, int rows) {
            this.rows = Math.max(0, rows);
            this.width = Math.max(0, Math.min(PANEL_W, w - 8));
            this.height = 6 + this.rows * ROW_H;
            this.x = Math.max(0, w - this.width - 4);
            this.y = Math.max(4, (h - this.height) / 3);
        }
    }

    /**
     * fraction is current / max within 0..1 (0 for a max of 0 or less). approach eases a bar
     * value toward its target over elapsed milliseconds. opacity fades over the last duration
     * milliseconds of what remains. rows is empty for null or hidden data. The passive times are
     * the milliseconds left when the server built the data, so elapsed is the milliseconds since the
     * data arrived.
     */
    public static double fraction(double current, double max) { return max <= 0D ? 0D : Math.max(0D, Math.min(1D, current / max)); }
    public static double approach(double current, double target, double elapsed) {
        if (elapsed <= 0D) return current;
        double next = current + (target - current) * (1D - Math.exp(-elapsed / EASE_MILLIS));
        return Math.abs(target - next) < 0.001D ? target : next;
    }
    public static double opacity(long remaining, long duration) {
        if (remaining <= 0L) return 0D;
        return duration <= 0L || remaining >= duration ? 1D : remaining / (double) duration;
    }
    private static String clock(long seconds) {
        long s = Math.max(0L, seconds);
        return s >= 3600L ? String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600L, (s % 3600L) / 60L, s % 60L)
                : String.format(Locale.ROOT, "%d:%02d", s / 60L, s % 60L);
    }
    public static List<Row> rows(HudService.Data data, long elapsed) {
        List<Row> out = new ArrayList<Row>();
        if (data == null || data.hidden) return out;
        out.add(new Row(MineIcon.STAR.ordinal(), "Nivel " + data.level + (data.prestige > 0 ? "  Prestigio " + data.prestige : ""),
                MinesVisuals.GOLD, fraction(data.xp, data.xpRequired)));
        out.add(new Row(MineIcon.ENERGY.ordinal(), "Giros " + data.spins + "  Sorte " + data.luckSpins + "  Fragmentos " + data.fragments, MinesVisuals.TEXT, -1D));
        if (data.passive != null && !data.passive.isEmpty()) {
            String state = data.passiveActiveMs > elapsed ? "ativa " + clock((data.passiveActiveMs - elapsed + 999L) / 1000L)
                    : data.passiveReadyMs > elapsed ? "recarga " + clock((data.passiveReadyMs - elapsed + 999L) / 1000L) : "pronta";
            out.add(new Row(MineIcon.PICKAXE.ordinal(), data.passive + ": " + state, data.passiveActiveMs > elapsed ? CrowStyle.SUCCESS : MinesVisuals.MUTED, -1D));
        }
        if (data.mission != null && !data.mission.isEmpty())
            out.add(new Row(MineIcon.QUESTS.ordinal(), data.mission + " " + data.missionProgress + "/" + data.missionGoal, MinesVisuals.TEXT,
                    fraction(data.missionProgress, data.missionGoal)));
        out.add(new Row(MineIcon.COIN.ordinal(), (data.weekPos > 0 ? "Semana #" + data.weekPos + "  " : "Semana  ") + data.weekBlocks + " blocos", MinesVisuals.TEXT, -1D));
        if (data.backpackCap > 0)
            out.add(new Row(MineIcon.ANVIL.ordinal(), "Mochila " + data.backpackUsed + "/" + data.backpackCap + (data.autoSell ? "  Auto-venda" : ""),
                    MinesVisuals.TEXT, fraction(data.backpackUsed, data.backpackCap)));
        if (data.pendingDrops > 0) out.add(new Row(MineIcon.ANVIL.ordinal(), "Drops pendentes: " + data.pendingDrops, CrowStyle.DANGER, -1D));
        if (data.group > 0)
            out.add(new Row(MineIcon.MINE.ordinal(), "Grupo " + (data.group + 1) + " jogadores (+" + String.format(Locale.ROOT, "%.1f", data.groupBonus) + "%)", MinesVisuals.TEAL, -1D));
        if (data.resetWaiting) out.add(new Row(MineIcon.GEAR.ordinal(), "Reset da mina " + data.resetProgress + "%", MinesVisuals.MUTED, fraction(data.resetProgress, 100D)));
        if (data.events != null) for (String event : data.events) out.add(new Row(MineIcon.STAR.ordinal(), event, MinesVisuals.GOLD, -1D));
        if (data.rare != null) for (String rare : data.rare) out.add(new Row(MineIcon.EMERALD.ordinal(), "Bloco raro: " + rare, MinesVisuals.TEAL, -1D));
        return out;
    }
}
