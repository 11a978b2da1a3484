/*
 * Screen for an admin to inspect and act on one mine's area and its backups. It reads everything
 * from ClientMineCache.snapshot and sends actions as MsgMineAction messages. buttons rebuilds the
 * whole button list from the page, the selection and the request state, and runs again after every
 * reply, data update, click and timeout. drawVirtual records clickable rows in fileHits, which
 * virtualClick reads. A MenuRequest keeps one server action in flight at a time, and restore takes
 * two clicks bound to a finished preview's token.
 */
package com.ixvitor.nationmines.client.gui;

import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.service.AreaFiles;
import com.ixvitor.nationmines.service.BackupService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public final class GuiMineTools extends ScaledGui {
    private GuiScreen parent;
    /**
     * selected indexes the mine list and fileIndex the backup file list. Both are clamped where
     * they are read through mine() and file().
     */
    private int selected;
    /**
     * scroll and listScroll are the first visible row of the mine list and of the backup list.
     * Each is clamped while drawing.
     */
    private int scroll;
    private int page;
    private int fileIndex;
    private int listScroll;
    private boolean confirm;
    /**
     * confirmToken is the preview token the restore was armed for. confirm is true between the
     * first and the second restore click.
     */
    private String confirmToken;
    private long polled;
    private MenuRequest request;
    /**
     * Each entry is {x, y, width, height, index}. The list is refilled on every draw, so clicks
     * hit only what was last drawn.
     */
    private List<int[]> fileHits;
    private static final int ROW_H = 22, POLL_MILLIS = 1000;

    /**
     * Area tools for one mine at a time: page 0 shows the area and its corner and reset actions,
     * page 1 the area backups, with list, preview and a two-click restore. The backup state is
     * the snapshot's backup view; preferred picks the first mine shown.
     */
    public GuiMineTools(GuiScreen parent, String preferred) {
        super(0, 0);
        this.parent = parent;
        this.request = new MenuRequest();
        this.fileHits = new ArrayList<int[]>();
        this.confirmToken = "";
        List<MineConfig.MineDef> mines = mines();
        // preferred is compared ignoring case. With no match, or a null preferred, the first mine
        // stays selected.
        for (int i = 0; i < mines.size(); i++) if (mines.get(i) != null && mines.get(i).id.equalsIgnoreCase(preferred)) { this.selected = i; break; }
    }

    /**
     * The server's answers to this screen's requests and its fresh snapshots arrive here.
     */
    public void receiveFeedback(String message) {
        this.request.reply(message, System.currentTimeMillis());
        // Rebuilding re-enables the action buttons that waited on the request.
        buttons();
    }
    public void serverDataUpdated() {
        this.request.dataUpdated(System.currentTimeMillis());
        // With no mines this clamps to 0, because max(0, min(selected, -1)) is 0.
        this.selected = Math.max(0, Math.min(this.selected, mines().size() - 1));
        BackupService.View view = view();
        // A missing or empty file list also puts fileIndex at 0.
        this.fileIndex = Math.max(0, Math.min(this.fileIndex, view == null || view.files == null ? 0 : view.files.size() - 1));
        // An armed restore belongs to one preview: a new token disarms it.
        if (this.confirm && (view == null || !this.confirmToken.equals(view.token))) this.confirm = false;
        buttons();
    }
    private MineConfig.MineDef mine() {
        List<MineConfig.MineDef> mines = mines();
        // The index is clamped again here, so a stale selected still picks the nearest existing
        // mine. null means there are no mines.
        return mines.isEmpty() ? null : mines.get(Math.max(0, Math.min(this.selected, mines.size() - 1)));
    }
    private AreaFiles.Backup file() {
        BackupService.View view = view();
        if (view == null || view.files == null || view.files.isEmpty()) return null;
        return view.files.get(Math.max(0, Math.min(this.fileIndex, view.files.size() - 1)));
    }
    private boolean matchingPreview() {
        // Restore is offered only for a finished preview of the selected mine and file.
        BackupService.View view = view();
        MineConfig.MineDef mine = mine();
        AreaFiles.Backup file = file();
        // The mine id match ignores case, the file name must match exactly, and an empty token
        // counts as no preview.
        return view != null && view.ready && !view.pending && mine != null && file != null
                && mine.id.equalsIgnoreCase(view.mine) && file.file != null && file.file.equals(view.file)
                && view.token != null && !view.token.isEmpty();
    }
    public void func_73866_w_() {
        buttons();
    }
    @Override
    protected void drawBackdrop() {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, CrowStyle.BACKGROUND);
        CrowStyle.scanlines(this.field_146294_l, this.field_146295_m);
    }
    private void text(String value, int x, int y, int color) {
        this.field_146289_q.func_78276_b(value, x, y, color);
    }
    /**
     * Half-open test of the point (mx, my) against the box.
     */
    private static boolean inside(int x, int y, int width, int height, int mx, int my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }
    private void add(int id, int x, int y, int width, String label, boolean enabled) {
        // Every button is 20 high and at least 11 wide.
        MineButton button = new MineButton(id, x, y, Math.max(11, width), 20, label);
        // Server actions (300 and up) wait while a request is pending.
        button.field_146124_l = enabled && (id < 300 || !this.request.pending());
        // Reset (303) and restore (312) carry the danger flag. Restore is marked primary only
        // while it is armed.
        button.primary = id == 312 && this.confirm;
        button.danger = id == 303 || id == 312;
        this.field_146292_n.add(button);
    }
    private void buttons() {
        this.field_146292_n.clear();
        String[] pages = {"Area", "Backups"};
        // The tabs share vw - 18 so the close button (id 99) fits at vw - 14. Tab ids 10 and 11
        // map to pages 0 and 1.
        int[][] tabs = CrowLayout.tabs(this.vw - 18, pages.length);
        for (int i = 0; i < pages.length; i++) {
            MineButton tab = new MineButton(10 + i, tabs[i][0], CrowLayout.NAV_Y, tabs[i][1], CrowLayout.NAV_H, pages[i], null, true);
            tab.selected = this.page == i;
            this.field_146292_n.add(tab);
        }
        this.field_146292_n.add(new MineButton(99, this.vw - 14, 3, 11, 11, "X"));
        MineConfig.MineDef mine = mine();
        // The action row starts 6 px right of the split and ends 8 px from the right edge. Three
        // buttons share it with 4-px gaps, and the last takes the rounding remainder. For example,
        // vw 400 gives split 160, action 166, width 226 and third 72; the last button is 226 - 152
        // = 74 wide.
        int action = split() + 6, width = this.vw - action - 8, y = this.vh - 25, third = (width - 8) / 3;
        if (this.page == 0) {
            add(301, action, y, third, "Pos 1", mine != null);
            add(302, action + third + 4, y, third, "Pos 2", mine != null);
            add(303, action + (third + 4) * 2, y, width - (third + 4) * 2, "Resetar", mine != null && mine.area != null && mine.area.ready());
        } else {
            add(310, action, y, third, "Listar", mine != null);
            add(311, action + third + 4, y, third, "Visualizar", mine != null && file() != null);
            // Restore stays disabled until matchingPreview holds, and its label changes to
            // Confirmar once it is armed.
            add(312, action + (third + 4) * 2, y, width - (third + 4) * 2, this.confirm ? "Confirmar" : "Restaurar", matchingPreview());
        }
        // fitToText leaves the tab buttons at their full slot width. It shrinks the other buttons
        // to their labels and centres them in their slots.
        for (Object value : this.field_146292_n) ((MineButton) value).fitToText(this.field_146297_k);
    }
    public void func_73876_c() {
        long now = System.currentTimeMillis();
        // tick returns true when the request timed out or its message expired. Either change
        // affects the enabled buttons or the status text.
        if (this.request.tick(now)) buttons();
        // While the server works on a listing or preview, fresh data is asked for once a second.
        BackupService.View view = view();
        // polled starts at 0, so the first tick that sees a pending view sends a refresh at once.
        // Later refreshes wait POLL_MILLIS.
        if (this.page == 1 && view != null && view.pending && now - this.polled >= POLL_MILLIS) {
            this.polled = now;
            // The refresh goes straight to the channel, not through send, so it neither needs nor
            // takes the MenuRequest slot.
            NetworkHandler.CHANNEL.sendToServer(new MsgMineAction("refresh", ""));
        }
    }
    /**
     * Draws one label/value strip and returns the y just below it, so calls can be chained. The
     * value is cut to the width left after the label and 14 px of padding, then right-aligned 4 px
     * from the edge.
     */
    private int row(String label, String value, int y, int height, int width, int x) {
        func_73734_a(x, y, x + width, y + height, CrowStyle.PANEL_ALT);
        func_73734_a(x, y + height - 1, x + width, y + height, CrowStyle.BORDER);
        String shown = this.field_146289_q.func_78269_a(value == null ? "" : value, Math.max(0, width - this.field_146289_q.func_78256_a(label) - 14));
        text(label, x + 4, y + (height - 8) / 2, CrowStyle.MUTED);
        text(shown, x + width - 4 - this.field_146289_q.func_78256_a(shown), y + (height - 8) / 2, CrowStyle.TEXT);
        return y + height;
    }
    @Override
    protected void drawVirtual(int mx, int my, float partialTicks) {
        this.fileHits.clear();
        func_73734_a(0, 0, this.vw, this.vh, CrowStyle.BACKGROUND);
        MineConfig.MineDef mine = mine();
        String title = "FERRAMENTAS DE AREA";
        text(title, (this.vw - this.field_146289_q.func_78256_a(title)) / 2, CrowLayout.TITLE_Y, CrowStyle.HEADING);
        String name = mine == null ? "Nenhuma mina" : mine.name;
        text(name, (this.vw - this.field_146289_q.func_78256_a(name)) / 2, CrowLayout.BRAND_Y, CrowStyle.MUTED);
        func_73734_a(0, CrowLayout.HEADER_H - 1, this.vw, CrowLayout.HEADER_H, CrowStyle.BORDER);
        int split = split(), bottom = this.vh - 30;
        func_73734_a(0, CrowLayout.HEADER_H, split, bottom, CrowStyle.PANEL);
        func_73734_a(split - 1, CrowLayout.HEADER_H, split + 1, bottom, CrowStyle.BORDER);
        int action = split + 6, width = this.vw - action - 8;
        // The backups page draws its own columns and status line, then returns before the mine
        // list.
        if (this.page == 1) { drawBackups(4, 38, split); status(width); return; }
        // Page 0: mine list on the left (hits use -1 - index), area rows on the right.
        List<MineConfig.MineDef> mines = mines();
        // rows is how many 22-px rows fit between y 38 and 4 px above bottom, at least 1. For
        // example, vh 240 gives bottom 210 and (210 - 38 - 4) / 22 = 7 rows.
        int top = 38, rows = Math.max(1, (bottom - top - 4) / ROW_H);
        // Scroll is capped at the mine count minus rows and never drops below 0, so a list that
        // fits never scrolls.
        this.scroll = Math.max(0, Math.min(this.scroll, mines.size() - rows));
        for (int i = this.scroll; i < Math.min(mines.size(), this.scroll + rows); i++) {
            int y = top + (i - this.scroll) * ROW_H;
            boolean chosen = i == this.selected;
            // The strip runs from x 4 to split - 6, which is split - 10 wide. That is the same box
            // the hover test uses and the one recorded in fileHits.
            func_73734_a(4, y, split - 6, y + ROW_H, chosen || inside(4, y, split - 10, ROW_H, mx, my) ? CrowStyle.SELECTED : CrowStyle.PANEL_ALT);
            if (chosen) func_73734_a(4, y, 6, y + ROW_H, CrowStyle.ACCENT);
            text(this.field_146289_q.func_78269_a(mines.get(i).name, split - 20), 10, y + 7, chosen ? 0xFFFFFFFF : CrowStyle.TEXT);
            // Storing -1 - i keeps mine index 0 apart from backup index 0: mine 0 is stored as -1
            // and mine 3 as -4.
            this.fileHits.add(new int[]{4, y, split - 10, ROW_H, -1 - i});
        }
        if (mine == null) { status(width); return; }
        MineConfig.Area area = mine.area;
        int y = 38;
        y = row("Mina", mine.id, y, ROW_H, width, action);
        if (area == null) y = row("Area", "Nao definida", y, ROW_H, width, action);
        else {
            y = row("Dimensao", String.valueOf(area.dimension), y, ROW_H, width, action);
            y = row("Canto 1", area.x1 + ", " + area.y1 + ", " + area.z1, y, ROW_H, width, action);
            y = row("Canto 2", area.x2 + ", " + area.y2 + ", " + area.z2, y, ROW_H, width, action);
            y = row("Volume", area.volume() + " blocos", y, ROW_H, width, action);
            y = row("Pronta", area.ready() ? "Sim" : "Nao", y, ROW_H, width, action);
            // lastReset is read as epoch milliseconds. A value of 0 or less shows a dash.
            y = row("Ultimo reset", area.lastReset > 0L ? new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(area.lastReset)) : "-", y, ROW_H, width, action);
        }
        status(width);
    }
    private void drawBackups(int x, int y, int split) {
        // Backup files of the last listing on the left (up to the split column), the preview
        // state on the right.
        BackupService.View view = view();
        List<AreaFiles.Backup> files = view == null || view.files == null ? Collections.emptyList() : view.files;
        // Rows fit from y down to 34 px above the bottom, at least one. The list is split - x - 6
        // wide.
        int width = split - x - 6, rows = Math.max(1, (this.vh - 34 - y) / ROW_H);
        // listScroll is capped the same way as scroll: at the file count minus rows, and not below
        // 0.
        this.listScroll = Math.max(0, Math.min(this.listScroll, files.size() - rows));
        for (int i = this.listScroll; i < Math.min(files.size(), this.listScroll + rows); i++) {
            int top = y + (i - this.listScroll) * ROW_H;
            AreaFiles.Backup backup = files.get(i);
            boolean chosen = i == this.fileIndex;
            func_73734_a(x, top, x + width, top + ROW_H, chosen ? CrowStyle.SELECTED : CrowStyle.PANEL_ALT);
            if (chosen) func_73734_a(x, top, x + 2, top + ROW_H, CrowStyle.ACCENT);
            String when = backup.time > 0L ? new SimpleDateFormat("dd/MM HH:mm").format(new Date(backup.time)) : "";
            text(this.field_146289_q.func_78269_a(backup.file == null ? "" : backup.file, Math.max(0, width - 12 - this.field_146289_q.func_78256_a(when))), x + 6, top + 7, chosen ? 0xFFFFFFFF : CrowStyle.TEXT);
            text(when, x + width - 4 - this.field_146289_q.func_78256_a(when), top + 7, CrowStyle.MUTED);
            // Backup hits carry their list index, which is never negative.
            this.fileHits.add(new int[]{x, top, width, ROW_H, i});
        }
        // With no files, the message depends on whether the server is still producing a listing.
        if (files.isEmpty()) text(view != null && view.pending ? "Listando..." : "Nenhum backup listado.", x + 6, y + 7, CrowStyle.MUTED);
        int right = split + 6, w = this.vw - right - 8, ry = 38;
        AreaFiles.Backup file = file();
        ry = row("Arquivo", file == null ? "-" : file.file, ry, ROW_H, w, right);
        // Size is shown in whole KB rounded down, so a file under 1024 bytes shows 0 KB.
        ry = row("Tamanho", file == null ? "-" : (file.bytes / 1024L) + " KB", ry, ROW_H, w, right);
        if (view != null) {
            // Pending wins over ready when both are set.
            ry = row("Estado", view.pending ? "Processando..." : view.ready ? "Pre-visualizacao pronta" : "-", ry, ROW_H, w, right);
            // Mine, bounds and volume appear only once the server marks the preview ready.
            if (view.ready) {
                ry = row("Mina", view.mine, ry, ROW_H, w, right);
                ry = row("Limites", view.bounds, ry, ROW_H, w, right);
                ry = row("Volume", view.volume + " (" + view.captured + " capturados)", ry, ROW_H, w, right);
            }
            if (view.status != null && !view.status.isEmpty()) row("Servidor", view.status, ry, ROW_H, w, right);
        }
    }
    private void status(int width) {
        String note = this.request.text(System.currentTimeMillis());
        // A live request text, either the waiting message or a recent reply, comes first.
        // Otherwise the line reminds the admin of an armed restore or shows the screen's name.
        if (note.isEmpty()) note = this.confirm ? "Clique em Confirmar para restaurar a area deste backup." : "Ferramentas de area";
        String shown = this.field_146289_q.func_78269_a(note, Math.max(0, this.vw - 16));
        // The line turns ACCENT while a request is in flight.
        text(shown, (this.vw - this.field_146289_q.func_78256_a(shown)) / 2, this.vh - 40, this.request.pending() ? CrowStyle.ACCENT : CrowStyle.MUTED);
    }
    private void send(String action, String payload) {
        // begin refuses while another request is pending, so a second action click before the
        // reply is dropped without sending.
        if (!this.request.begin(System.currentTimeMillis())) return;
        NetworkHandler.CHANNEL.sendToServer(new MsgMineAction(action, payload));
        buttons();
    }
    protected void func_146284_a(GuiButton button) {
        int id = button.field_146127_k;
        // Any button but restore disarms a pending confirmation.
        if (id != 312) this.confirm = false;
        if (id == 99) { closeTo(this.parent); return; }
        // Switching tabs keeps the selected mine and file; only the button set changes.
        if (id == 10 || id == 11) { this.page = id - 10; buttons(); return; }
        MineConfig.MineDef mine = mine();
        // Every remaining action needs a mine.
        if (mine == null) return;
        if (id == 301) send("admin_area_pos1", mine.id);
        else if (id == 302) send("admin_area_pos2", mine.id);
        else if (id == 303) send("admin_reset_mine", mine.id);
        else if (id == 310) send("admin_backup_list", mine.id);
        else if (id == 311 && file() != null) send("admin_backup_preview", mine.id + "|" + file().file);
        else if (id == 312 && matchingPreview()) {
            // matchingPreview has just held, so view and its token are present here.
            BackupService.View view = view();
            // The first click arms the restore for this preview's token, the second sends it.
            if (!this.confirm || !this.confirmToken.equals(view.token)) { this.confirm = true; this.confirmToken = view.token; buttons(); }
            else { this.confirm = false; send("admin_backup_restore", this.confirmToken); }
        }
    }
    @Override
    protected void virtualClick(int x, int y, int button) {
        // Only the primary mouse button selects rows.
        if (button != 0) return;
        for (int[] hit : this.fileHits) {
            if (!inside(hit[0], hit[1], hit[2], hit[3], x, y)) continue;
            // Negative indexes are mine rows, the others backup files.
            if (hit[4] < 0) { this.selected = -1 - hit[4]; this.fileIndex = 0; }
            else this.fileIndex = hit[4];
            // Changing the mine or the file also disarms the restore, since its preview no longer
            // matches.
            this.confirm = false;
            buttons();
            return;
        }
    }
    @Override
    protected void virtualWheel(int wheel, int mx, int my) {
        // The wheel acts only over the left column. The upper scroll bound is applied when the
        // list is next drawn.
        if (mx >= split()) return;
        // The wheel value is subtracted, so a positive value moves the first visible row up.
        if (this.page == 0) this.scroll = Math.max(0, this.scroll - wheel);
        else this.listScroll = Math.max(0, this.listScroll - wheel);
    }
    public boolean func_73868_f() {
        return false;
    }

    private static List<MineConfig.MineDef> mines() {
        // Any missing link in snapshot.config.mines gives an empty list, which mine() and the
        // drawing code treat as having no mines.
        return ClientMineCache.snapshot != null && ClientMineCache.snapshot.config != null && ClientMineCache.snapshot.config.mines != null
                ? ClientMineCache.snapshot.config.mines : Collections.emptyList();
    }

    private static BackupService.View view() { return ClientMineCache.snapshot == null ? null : ClientMineCache.snapshot.backup; }

    /**
     * The left column takes 40% of the virtual width; for example, vw 400 gives 160.
     */
    private int split() { return CrowLayout.boundary(this.vw, 40); }
}
