/*
 * Admin screen for editing the mine, requirement, drop, pickaxe, passive and general settings held
 * in ClientMineCache.snapshot. Each frame, drawVirtual lays out a left list, a right form and a
 * bottom toolbar, and records every clickable rectangle in hits with a numeric id. virtualClick
 * matches a click against those rectangles, and act dispatches on the id. Save actions copy the
 * cached definition through GSON, overwrite it with the parsed text fields and send a
 * MsgMineAction through NetworkHandler. MenuRequest allows one server request at a time. When the
 * server pushes new data, serverDataUpdated clamps the selections and rebuilds the form while
 * keeping unsaved edits.
 */
package com.ixvitor.nationmines.client.gui;

import com.google.gson.JsonObject;
import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.item.ItemStackCodec;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.NetworkHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public final class GuiMineAdmin extends ScaledGui {

    /**
     * Palette copies taken from CrowStyle; syncPalette reassigns them on every backdrop draw, so
     * later changes to the CrowStyle values reach this screen, while GREEN and RED stay the
     * literal values written here.
     */
    private static int GOLD = CrowStyle.TEXT, ORANGE = CrowStyle.ACCENT, DARK = CrowStyle.BORDER;
    private static int BG = CrowStyle.BACKGROUND, PANEL = CrowStyle.PANEL, CARD = CrowStyle.PANEL_ALT;
    private static int TEXT = CrowStyle.SAND, MUTED = CrowStyle.MUTED, GREEN = -8136806;
    private static int RED = -30600, WHITE = 0xFFFFFFFF;

    private static void syncPalette() {
        GOLD = CrowStyle.TEXT; ORANGE = CrowStyle.ACCENT; DARK = CrowStyle.BORDER;
        BG = CrowStyle.BACKGROUND; PANEL = CrowStyle.PANEL; CARD = CrowStyle.PANEL_ALT;
        TEXT = CrowStyle.SAND; MUTED = CrowStyle.MUTED; GREEN = -8136806; RED = -30600;
    }

    /**
     * The constant order is load-bearing: drawTabs matches tab i to ordinal i, and act maps button
     * id 100 + i to Page.values()[i], so reordering constants swaps what each tab opens.
     */
    private enum Page { MINE, REQUIREMENTS, DROPS, PICKAXES, PASSIVES, GENERAL }

    /**
     * Form fields keyed by config key; LinkedHashMap insertion order decides grid position, Tab
     * order and the order drafts are restored in. labels and baseline use the same keys.
     */
    private final Map<String, GuiTextField> fields = new LinkedHashMap<String, GuiTextField>();
    private final Map<String, String> labels = new LinkedHashMap<String, String>();
    /**
     * Clickable rectangles stored as {x, y, w, h, id}; cleared and refilled on every draw, so
     * clicks always test against the last frame's layout.
     */
    private final List<int[]> hits = new ArrayList<int[]>();

    private Page page = Page.MINE;
    /**
     * Indices into the snapshot lists, kept in range by clamping rather than by the setters;
     * listOffset is the first visible row of whichever left list the current page shows and is
     * reset to 0 on tab change.
     */
    private int selectedMine, selectedPickaxe, selectedDrop, listOffset;
    private ItemStack hoveredItem;
    private int selectedPassive;
    private int formScroll;
    /**
     * Id of the destructive button (302 list delete or 511 drop remove) armed by a first click and
     * waiting for a confirming second click; -1 when nothing is armed.
     */
    private int pendingDelete = -1;
    /**
     * Text each field held right after rebuildFields; comparing against it drives the "unsaved
     * changes" note and decides which values count as drafts worth restoring.
     */
    private final Map<String, String> baseline = new LinkedHashMap<String, String>();
    private final MenuRequest request = new MenuRequest();
    private final List<String> tooltip = new ArrayList<String>();

    public GuiMineAdmin() { super(1050, 650); }

    /**
     * Rebuilds through rebuildPreservingDraft rather than rebuildFields, so text typed before this
     * method runs again is put back into the matching fields.
     */
    public void func_73866_w_() { Keyboard.enableRepeatEvents(true); rebuildPreservingDraft(); }
    public void func_146281_b() { Keyboard.enableRepeatEvents(false); }
    /**
     * Forwards the wall-clock time to the request tracker and ticks every text field once.
     */
    @Override public void func_73876_c() { request.tick(System.currentTimeMillis()); for (GuiTextField field : fields.values()) field.func_146178_a(); }

    /**
     * A server reply is stored with its arrival time; drawVirtual shows it in the bottom status
     * line for as long as request.text returns it.
     */
    public void receiveFeedback(String message) { request.reply(message, System.currentTimeMillis()); }

    @Override
    protected void drawBackdrop() {
        syncPalette();
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, BG);
        CrowStyle.scanlines(this.field_146294_l, this.field_146295_m);
    }

    /**
     * Lists may have shrunk since the last snapshot, for example after a delete. With 3 mines and
     * selectedMine 2, deleting one leaves 2 mines and the selection clamps to 1; with an empty
     * list the bound max(0, -1) is 0, and currentMine() then returns null. selectedDrop is clamped
     * after selectedMine so it uses the drop list of the newly clamped mine.
     */
    public void serverDataUpdated() {
        request.dataUpdated(System.currentTimeMillis());
        selectedMine = clamp(selectedMine, 0, Math.max(0, mines().size() - 1));
        selectedPickaxe = clamp(selectedPickaxe, 0, Math.max(0, pickaxes().size() - 1));
        selectedPassive = clamp(selectedPassive, 0, Math.max(0, passives().size() - 1));
        selectedDrop = clamp(selectedDrop, 0, Math.max(0, currentDrops().size() - 1));
        rebuildPreservingDraft();
    }

    @Override
    protected void drawVirtual(int mx, int my, float partialTicks) {
        // Hit rectangles and tooltips are rebuilt from scratch each frame; the draw order below
        // also sets click priority, because virtualClick scans hits from last to first.
        hits.clear(); hoveredItem = null;
        this.tooltip.clear();
        func_73734_a(0, 0, this.vw, this.vh, CrowStyle.BACKGROUND);
        centered("NATION MINES", this.vw / 2, 2, CrowStyle.HEADING);
        centered("ADMIN", this.vw / 2, 11, CrowStyle.HEADING);
        button(this.vw - 14, 3, 11, 11, "X", 99, mx, my);
        button(3, 3, 110, 11, "EDITAR RECOMPENSAS", 98, mx, my);
        drawTabs(3, 20, this.vw - 6, mx, my);
        func_73734_a(0, 33, this.vw, 34, CrowStyle.BORDER);

        int split = splitX();
        func_73734_a(0, 34, split, this.vh, CrowStyle.PANEL);
        func_73734_a(split - 1, 34, split + 1, this.vh, CrowStyle.BORDER);
        drawList(4, 38, split - 9, this.vh - 42, mx, my);

        int x = split + 6, w = this.vw - x - 6;
        section(page.name(), x, 38, w);
        // The drops page adds an item preview and a previous/next selector above the form, which
        // is why formTop() returns 89 instead of 56 on this page.
        if (page == Page.DROPS) {
            MineConfig.DropDef drop = currentDrop();
            ItemStack item = drop == null ? null : ItemStackCodec.decode(drop.item);
            if (item != null) {
                RenderHelper.func_74520_c();
                field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), item, x + 18, 58);
                RenderHelper.func_74518_a();
                if (inside(mx, my, x + 18, 56, 18, 22)) hoveredItem = item;
            }
            button(x, 58, 16, 16, "<", 82, mx, my);
            // Shows a one-based position, e.g. selectedDrop 1 of 5 drops reads "2 / 5".
            String selectionLabel = currentDrops().isEmpty() ? "Sem drops"
                : (selectedDrop + 1) + " / " + currentDrops().size();
            text(trim(selectionLabel, w - 64), x + 40, 61, CrowStyle.TEXT);
            button(x + w - 16, 58, 16, 16, ">", 83, mx, my);
        }

        // The form area runs from formTop() down to 4 pixels above the toolbar; fields are
        // positioned first so the clip and visibility test below use the current scroll offset.
        int bottom = toolbarTop();
        layoutFields();
        beginClip(x, formTop(), w, Math.max(0, bottom - formTop() - 4));
        try { for (Map.Entry<String, GuiTextField> e : this.fields.entrySet()) {
            GuiTextField f = e.getValue();
            // A field's drawn extent is its label 11 pixels above it down to 18 pixels below its
            // top, so only rows that overlap the clipped form band are drawn.
            if (f.field_146210_g + 18 > formTop() && f.field_146210_g - 11 < bottom - 4) {
                String label = this.labels.get(e.getKey());
                text(trim(label, f.field_146218_h), f.field_146209_f, f.field_146210_g - 11, CrowStyle.MUTED);
                frameBox(f.field_146209_f - 2, f.field_146210_g - 3, f.field_146218_h + 4, 20,
                    f.func_146206_l() ? ORANGE : DARK, CrowStyle.PANEL_ALT);
                f.func_146194_f();
                // The hover area covers label and box; the full value is added to the tooltip only
                // when the field is unfocused and its text is wider than the box, since that is
                // the only case where it is cut off.
                if (inside(mx, my, f.field_146209_f - 2, f.field_146210_g - 12, f.field_146218_h + 4, 30)
                        && my >= formTop() && my < bottom - 4) {
                    this.tooltip.clear(); this.tooltip.add(label);
                    if (!f.func_146206_l() && field_146289_q.func_78256_a(f.func_146179_b()) > f.field_146218_h) this.tooltip.add(f.func_146179_b());
                }
            }
        } } finally { endClip(); }
        drawActions(mx, my);
        if (fields.isEmpty() && page != Page.DROPS) {
            text(trim("Selecione ou crie uma entrada.", w), x, 60, CrowStyle.MUTED);
        }
        // Scrollbar geometry. Example: 10 fields in 2 columns give 5 rows of 38, total 190; with
        // visible 100 the thumb is max(8, 100*100/190) = 52, formScroll ranges 0..90, and at
        // formScroll 45 the thumb top is formTop + 48*45/90 = formTop + 24. The total > visible
        // test also keeps the divisor positive.
        int total = ((fields.size() + formColumns() - 1) / formColumns()) * 38;
        int visible = Math.max(1, bottom - formTop() - 4);
        if (total > visible) {
            int thumb = Math.max(8, visible * visible / total);
            int ty = formTop() + (visible - thumb) * formScroll / (total - visible);
            func_73734_a(this.vw - 4, formTop(), this.vw - 2, bottom - 4, CrowStyle.PANEL_ALT);
            func_73734_a(this.vw - 4, ty, this.vw - 2, ty + thumb, CrowStyle.BORDER);
        }
        // A server or request message takes priority; otherwise the line reports whether any field
        // differs from its baseline. Orange marks a request still in flight.
        String note = request.text(System.currentTimeMillis());
        if (note.isEmpty()) note = dirty() ? "Alteracoes nao salvas" : "Edicao administrativa";
        centered(trim(note, this.vw - 16), this.vw / 2, this.vh - 13, request.pending() ? ORANGE : MUTED);
        if (inside(mx, my, 4, this.vh - 17, this.vw - 8, 14)) {
            this.tooltip.clear(); this.tooltip.add(note);
        }
        // An item tooltip wins over text tooltips; text lines are wrapped to the screen width
        // minus 24, kept between 32 and 306 pixels.
        if (hoveredItem != null) func_146285_a(hoveredItem, mx, my);
        else if (!this.tooltip.isEmpty()) {
            List<String> wrapped = new ArrayList<String>();
            for (String line : this.tooltip) wrapped.addAll(field_146289_q.func_78271_c(line, Math.max(32, Math.min(306, this.vw - 24))));
            drawHoveringText(wrapped, mx, my, this.field_146289_q);
        }
    }

    private void drawTabs(int x, int y, int w, int mouseX, int mouseY) {
        String[] names = {"MINA E WARP", "REQUISITOS", "DROPS", "PICARETAS", "PASSIVAS", "GERAL"};
        // Tabs share the width with 2-pixel gaps; the last tab takes whatever is left so rounding
        // never leaves a gap. Example: w = 1044 gives buttonWidth (1044 - 10) / 6 = 172, tabs
        // advance by 174, and the sixth starts at 3 + 870 = 873 with width 3 + 1044 - 873 = 174.
        int buttonWidth = (w - 2 * (names.length - 1)) / names.length;
        int startX = x;
        for (int i = 0; i < names.length; i++) {
            int drawW = i == names.length - 1 ? x + w - startX : buttonWidth;
            boolean active = page.ordinal() == i;
            boolean hovered = !active && inside(mouseX, mouseY, startX, y, drawW, 12);
            CrowStyle.styledButton(field_146289_q, names[i], startX, y, drawW, 12, active,
                hovered, true, false, false, true);
            // The active tab gets no hit, so clicking it does nothing.
            if (!active) hit(startX, y, drawW, 12, 100 + i);
            startX += drawW + 2;
        }
    }

    private void drawList(int x, int y, int w, int h, int mouseX, int mouseY) {
        boolean pickaxeList = page == Page.PICKAXES, passiveList = page == Page.PASSIVES;
        section(pickaxeList ? "PICARETAS" : passiveList ? "PASSIVAS" : page == Page.GENERAL ? "INTEGRACOES" : "MINAS", x, y, w);
        // The general page has no list; the left pane shows the snapshot's Vault and DBC
        // availability flags instead.
        if (page == Page.GENERAL) {
            text(trim("Vault: " + ClientMineCache.snapshot.vaultAvailable, w - 8), x + 4, y + 23, CrowStyle.TEXT);
            text(trim("DBC: " + ClientMineCache.snapshot.dragonBlockAvailable, w - 8), x + 4, y + 45, CrowStyle.TEXT);
            return;
        }
        int count = pickaxeList ? pickaxes().size() : passiveList ? passives().size() : mines().size();
        // The bottom 82 pixels hold four rows of buttons, so list rows of 22 pixels fill only the
        // space above them.
        int footerY = y + h - 82, rowY = y + 18;
        int visibleRows = Math.max(1, (footerY - rowY) / 22);
        // Clamped here so act can increment listOffset without a bound. Example: 12 entries with 8
        // visible rows allows offsets 0..4, keeping the last page full.
        listOffset = clamp(listOffset, 0, Math.max(0, count - visibleRows));
        for (int row = listOffset; row < Math.min(count, listOffset + visibleRows); row++) {
            String label = pickaxeList ? pickaxes().get(row).name : passiveList ? passives().get(row).name : mines().get(row).name;
            boolean selected = pickaxeList ? row == selectedPickaxe : passiveList ? row == selectedPassive : row == selectedMine;
            int rowTop = rowY + (row - listOffset) * 22;
            func_73734_a(x, rowTop, x + w, rowTop + 22, inside(mouseX, mouseY, x, rowTop, w, 22) ? CrowStyle.SELECTED : CrowStyle.PANEL_ALT);
            func_73734_a(x, rowTop + 21, x + w, rowTop + 22, CrowStyle.BORDER);
            if (selected) func_73734_a(x, rowTop, x + 3, rowTop + 22, CrowStyle.ACCENT);
            text(trim(label, w - 12), x + 7, rowTop + 7, selected ? WHITE : CrowStyle.TEXT);
            // The tooltip appears only when trim actually shortened the name.
            if (inside(mouseX, mouseY, x, rowTop, w, 22) && !label.equals(trim(label, w - 12))) {
                this.tooltip.clear(); this.tooltip.add(label);
            }
            // The id base tells act which list was clicked: 1000 + row for mines, 2000 + row for
            // pickaxes, 4000 + row for passives.
            hit(x, rowTop, w, 22, (pickaxeList ? 2000 : passiveList ? 4000 : 1000) + row);
        }
        int halfWidth = (w - 4) / 2;
        button(x, footerY, halfWidth, 18, "<", 80, mouseX, mouseY);
        button(x + halfWidth + 4, footerY, halfWidth, 18, ">", 81, mouseX, mouseY);
        button(x, footerY + 20, halfWidth, 18, "Novo", 300, mouseX, mouseY);
        button(x + halfWidth + 4, footerY + 20, halfWidth, 18, "Copiar", 301, mouseX, mouseY);
        // Label switches once a first click has armed the delete (pendingDelete == 302).
        button(x, footerY + 40, w, 18, pendingDelete == 302 ? "Confirmar exclusao" : "Excluir", 302, mouseX, mouseY);
        button(x, footerY + 60, halfWidth, 18, "Subir", 303, mouseX, mouseY);
        button(x + halfWidth + 4, footerY + 60, halfWidth, 18, "Descer", 304, mouseX, mouseY);
    }

    private void drawMineEditor(int x, int y, int w, int h, int mouseX, int mouseY) {
        MineConfig.MineDef mine = currentMine();
        if (mine == null) { empty(x, y, w, h, "ADICIONE UMA MINA"); return; }
        text("DADOS DA MINA", x, y, GOLD);
        text("ID unico, textos, aparencia e destino de teleporte.", x, y + 15, MUTED);
        drawFieldLabels();
        text("ICONES: mine, coin, star, emerald, iron_pickaxe, gold_pickaxe, shinobi_pickaxe", x, y + h - 70, MUTED);
        button(x, y + h - 48, 118, 28, "SALVAR", 305, mouseX, mouseY);
        button(x + 126, y + h - 48, 118, 28, "SET WARP", 306, mouseX, mouseY);
        button(x + 252, y + h - 48, 108, 28, "TESTAR", 307, mouseX, mouseY);
        button(x + 368, y + h - 48, 82, 28, "POS 1", 308, mouseX, mouseY);
        button(x + 458, y + h - 48, 82, 28, "POS 2", 309, mouseX, mouseY);
        button(x + 548, y + h - 48, 98, 28, "RESETAR", 314, mouseX, mouseY);
        badge(field("enabled"), "ATIVA", x + w - 96, y, 96);
        badge(field("hasWarp"), "WARP", x + w - 96, y + 22, 96);
    }

    private void drawRequirements(int x, int y, int w, int h, int mouseX, int mouseY) {
        if (currentMine() == null) { empty(x, y, w, h, "ADICIONE UMA MINA"); return; }
        text("REQUISITOS E CUSTOS", x, y, GOLD);
        text("Grupos separados por virgula; comandos separados por ponto e virgula.", x, y + 15, MUTED);
        drawFieldLabels();
        int helpY = y + h - 102;
        frameBox(x, helpY, w, 48, DARK, CARD);
        text("PLACEHOLDERS DOS COMANDOS", x + 12, helpY + 9, GOLD);
        text("%player% = jogador   %mine% = id da mina   aceite comandos Bukkit e Forge", x + 12, helpY + 27, TEXT);
        button(x, y + h - 42, 170, 28, "SALVAR REQUISITOS", 305, mouseX, mouseY);
    }

    private void drawDrops(int x, int y, int w, int h, int mouseX, int mouseY) {
        MineConfig.MineDef mine = currentMine();
        if (mine == null) { empty(x, y, w, h, "ADICIONE UMA MINA"); return; }
        text("DROPS DE " + mine.name.toUpperCase(), x, y, GOLD);
        text("O item da mao e salvo completo, inclusive NBT de outros mods.", x, y + 15, MUTED);
        int gridY = y + 38, gridH = h - 92, gridW = Math.min(330, w / 2);
        frameBox(x, gridY, gridW, gridH, DARK, CARD);
        int columns = Math.max(1, (gridW - 20) / 50), visibleIndex = 0;
        for (int index = 0; index < mine.drops.size(); index++) {
            MineConfig.DropDef drop = mine.drops.get(index);
            ItemStack item = ItemStackCodec.decode(drop.item);
            if (item == null) continue;
            int cellX = x + 12 + visibleIndex % columns * 50;
            int cellY = gridY + 12 + visibleIndex / columns * 58;
            if (cellY + 48 > gridY + gridH) break;
            frameBox(cellX, cellY, 42, 42, index == selectedDrop ? GOLD : DARK, BG);
            field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), item, cellX + 13, cellY + 9);
            text(String.valueOf(index + 1), cellX + 3, cellY + 3, MUTED);
            text(Math.round(drop.chance) + "%", cellX + 5, cellY + 44, TEXT);
            hit(cellX, cellY, 42, 52, 3000 + index);
            if (inside(mouseX, mouseY, cellX, cellY, 42, 42)) hoveredItem = item;
            visibleIndex++;
        }
        int formX = x + gridW + 18;
        drawFieldLabels();
        if (!mine.drops.isEmpty()) {
            MineConfig.DropDef drop = mine.drops.get(clamp(selectedDrop, 0, mine.drops.size() - 1));
            ItemStack item = ItemStackCodec.decode(drop.item);
            text(item == null ? "ITEM INVALIDO" : item.func_82833_r(), formX, y + 46, item == null ? RED : WHITE);
            text("O servidor sorteia a chance e uma quantidade entre MIN e MAX.", formX, y + 64, MUTED);
            button(formX, y + h - 76, 140, 26, "SALVAR DROP", 512, mouseX, mouseY);
            button(formX + 150, y + h - 76, 120, 26, "REMOVER", 511, mouseX, mouseY);
        }
        button(x, y + h - 38, 230, 27, "ADICIONAR ITEM DA MAO", 510, mouseX, mouseY);
    }

    private void drawPickaxeEditor(int x, int y, int w, int h, int mouseX, int mouseY) {
        MineConfig.PickaxeDef pickaxe = currentPickaxe();
        if (pickaxe == null) { empty(x, y, w, h, "ADICIONE UMA PICARETA"); return; }
        text("CONFIGURACAO DA PICARETA", x, y, GOLD);
        text("Atributos, preco, TP, grupos, permissao e comandos sao editaveis.", x, y + 15, MUTED);
        drawFieldLabels();
        text("ICONES: iron_pickaxe, gold_pickaxe, shinobi_pickaxe", x, y + h - 70, MUTED);
        button(x, y + h - 42, 170, 28, "SALVAR PICARETA", 613, mouseX, mouseY);
        badge(field("enabled"), "ATIVA", x + w - 96, y, 96);
        badge(field("defaultOwned"), "INICIAL", x + w - 96, y + 22, 96);
    }

    private void drawPassiveEditor(int x, int y, int w, int h, int mouseX, int mouseY) {
        MineConfig.PassiveDef passive = currentPassive();
        if (passive == null) { empty(x, y, w, h, "ADICIONE UMA PASSIVA"); return; }
        text("CONFIGURACAO DA PASSIVA", x, y, GOLD);
        text("Raridade, peso da roleta e todos os efeitos sao editaveis.", x, y + 15, MUTED);
        drawFieldLabels();
        text("RARIDADES: COMUM, RARO, EPICO, LENDARIO, MITICO", x, y + h - 70, MUTED);
        text("Chance = tentativa ao minerar; duracao = buff; intervalo = cooldown por jogador.", x, y + h - 55, MUTED);
        button(x, y + h - 36, 170, 28, "SALVAR PASSIVA", 650, mouseX, mouseY);
        badge(field("enabled"), "ATIVA", x + w - 96, y, 96);
    }

    private void drawGeneral(int x, int y, int w, int h, int mouseX, int mouseY) {
        text("CONFIGURACOES GERAIS", x, y, GOLD);
        text("Economia, TP, seguranca, cooldown e sons do sistema.", x, y + 15, MUTED);
        drawFieldLabels();
        text("Vault/DBC desativado ignora somente a respectiva cobranca; nivel, grupo e permissao continuam validados.", x, y + h - 65, MUTED);
        button(x, y + h - 42, 180, 28, "SALVAR CONFIGURACOES", 700, mouseX, mouseY);
        button(x + 190, y + h - 42, 150, 28, "RECARREGAR JSON", 701, mouseX, mouseY);
    }

    /**
     * The left pane takes 45% of the virtual width, e.g. 472 of 1050.
     */
    private int splitX() { return this.vw * 45 / 100; }
    private int formTop() { return page == Page.DROPS ? 89 : 56; }

    private void section(String label, int x, int y, int w) {
        func_73734_a(x, y, x + w, y + 14, CrowStyle.PANEL_ALT);
        func_73734_a(x, y, x + 3, y + 14, CrowStyle.HEADING);
        text(trim(label, w - 12), x + 7, y + 3, CrowStyle.HEADING);
    }

    /**
     * Must stay index-aligned with actionIds(): drawActions pairs labels[i] with ids[i].
     */
    private String[] actionLabels() {
        if (page == Page.MINE) return new String[]{"Salvar", "Set warp", "Testar", "Pos 1", "Pos 2", "Resetar"};
        if (page == Page.REQUIREMENTS) return new String[]{"Salvar"};
        // The remove label flips to "Confirmar" after the first click arms action 511.
        if (page == Page.DROPS) return new String[]{"Item da mao", "Salvar drop", pendingDelete == 511 ? "Confirmar" : "Remover"};
        if (page == Page.PICKAXES) return new String[]{"Salvar picareta"};
        if (page == Page.PASSIVES) return new String[]{"Salvar passiva"};
        return new String[]{"Salvar", "Recarregar JSON"};
    }

    private int[] actionIds() {
        if (page == Page.MINE) return new int[]{305, 306, 307, 308, 309, 314};
        if (page == Page.REQUIREMENTS) return new int[]{305};
        if (page == Page.DROPS) return new int[]{510, 512, 511};
        if (page == Page.PICKAXES) return new int[]{613};
        if (page == Page.PASSIVES) return new int[]{650};
        return new int[]{700, 701};
    }

    /**
     * Column width comes from the widest label plus padding; "salvar" labels get 20 instead of 8
     * because button() prefixes them with a glyph. The column count is what fits in the right
     * pane, at least 1 and never more than the number of actions.
     */
    private int actionColumns() {
        int width = 32;
        for (String label : actionLabels()) width = Math.max(width,
            field_146289_q.func_78256_a(label) + (label.toLowerCase(Locale.ROOT).startsWith("salvar") ? 20 : 8));
        return Math.max(1, Math.min(actionIds().length, (this.vw - splitX() - 8) / (width + 4)));
    }

    /**
     * Toolbar rows are the ceiling of actions over columns, e.g. 6 actions in 4 columns take 2
     * rows, so the toolbar starts 26 + 44 pixels above the bottom.
     */
    private int toolbarTop() {
        int rows = (actionIds().length + actionColumns() - 1) / actionColumns();
        return this.vh - 26 - rows * 22;
    }

    private void drawActions(int mx, int my) {
        int[] ids = actionIds(); String[] labels = actionLabels(); int columns = actionColumns();
        // Buttons split the right pane evenly with 4-pixel gaps and wrap row by row in index
        // order.
        int x = splitX() + 6, width = (this.vw - x - 6 - 4 * (columns - 1)) / columns;
        int y = toolbarTop();
        func_73734_a(splitX() + 2, y - 3, this.vw, y - 2, CrowStyle.BORDER);
        for (int i = 0; i < ids.length; i++) button(x + i % columns * (width + 4), y + i / columns * 22,
            width, 20, labels[i], ids[i], mx, my);
    }

    /**
     * One form column per 210 pixels of right pane, at least 1; with width 1050 that is (1050 -
     * 472 - 14) / 210 = 2.
     */
    private int formColumns() {
        return Math.max(1, (this.vw - splitX() - 14) / 210);
    }

    /**
     * Lays fields out in a grid of 38-pixel rows in insertion order, shifted up by formScroll, and
     * clamps formScroll first so it never scrolls past the last row. Example: x = 478 with 2
     * columns gives column width (1050 - 478 - 9 - 8) / 2 = 277 and a second column at 478 + 285.
     * Positions given to add() are overwritten here, so this must run before fields are drawn or
     * clicked.
     */
    private void layoutFields() {
        int columns = formColumns(), x = splitX() + 6;
        int width = (this.vw - x - 9 - 8 * (columns - 1)) / columns;
        int content = ((this.fields.size() + columns - 1) / columns) * 38;
        int visible = Math.max(1, toolbarTop() - formTop() - 4);
        this.formScroll = clamp(this.formScroll, 0, Math.max(0, content - visible));
        int index = 0;
        for (GuiTextField field : this.fields.values()) {
            field.field_146209_f = x + index % columns * (width + 8);
            field.field_146210_g = formTop() + 11 + index / columns * 38 - this.formScroll;
            field.field_146218_h = width;
            index++;
        }
    }

    /**
     * Keeps only values that differ from the old baseline, plus the focused key and its cursor.
     * After the rebuild the baseline holds the fresh server values, so restored drafts still count
     * as unsaved. Drafts whose key no longer exists on the page are dropped.
     */
    private void rebuildPreservingDraft() {
        Map<String, String> drafts = new LinkedHashMap<String, String>(); String focus = null; int cursor = 0;
        for (Map.Entry<String, GuiTextField> entry : this.fields.entrySet()) {
            GuiTextField field = entry.getValue();
            if (!field.func_146179_b().equals(this.baseline.get(entry.getKey()))) drafts.put(entry.getKey(), field.func_146179_b());
            if (field.func_146206_l()) { focus = entry.getKey(); cursor = field.func_146198_h(); }
        }
        rebuildFields(); layoutFields();
        for (Map.Entry<String, String> draft : drafts.entrySet())
            if (this.fields.containsKey(draft.getKey())) this.fields.get(draft.getKey()).func_146180_a(draft.getValue());
        if (focus != null && this.fields.containsKey(focus)) {
            this.fields.get(focus).func_146195_b(true); this.fields.get(focus).func_146190_e(cursor);
        }
    }

    private void rebuildFields() {
        // All three maps are replaced together so that fields, labels and baseline always share
        // one key set.
        this.fields.clear(); this.labels.clear(); this.baseline.clear();
        int[] frame = frame(); int x = frame[0] + 220, y = frame[1] + 96, w = frame[2] - 244;
        int half = (w - 18) / 2, x2 = x + half + 18, baseY = y + 50;

        if (page == Page.MINE) {
            // A page whose current entry is null gets no fields, which makes drawVirtual show its
            // "select or create" hint.
            MineConfig.MineDef mine = currentMine(); if (mine == null) return;
            // The order of add calls is the on-screen and Tab order. Keys such as "money",
            // "permission" and "enabled" repeat across pages; field() reads only the current
            // page's set.
            add("id", "ID", x, baseY, half, mine.id); add("name", "NOME", x2, baseY, half, mine.name); baseY += 39;
            add("description", "DESCRICAO", x, baseY, w, mine.description); baseY += 39;
            add("icon", "ICONE", x, baseY, half, mine.icon); add("enabled", "ATIVA (true/false)", x2, baseY, half, String.valueOf(mine.enabled)); baseY += 39;
            add("cooldown", "COOLDOWN (SEGUNDOS)", x, baseY, half, String.valueOf(mine.cooldownSeconds)); add("online", "ONLINE EXIBIDO", x2, baseY, half, String.valueOf(mine.displayOnline)); baseY += 39;
            add("bonus", "BONUS DE DROP (%)", x, baseY, half, String.valueOf(mine.dropBonus)); add("hasWarp", "WARP DEFINIDO", x2, baseY, half, String.valueOf(mine.hasWarp)); baseY += 39;
            add("moneyBlock", "DINHEIRO POR BLOCO", x, baseY, half, String.valueOf(mine.moneyPerBlock)); add("xpBlock", "XP POR BLOCO", x2, baseY, half, String.valueOf(mine.xpPerBlock)); baseY += 39;
            add("resetSeconds", "RESET DA AREA (SEG)", x, baseY, half, String.valueOf(mine.resetSeconds));
            add("rewardEvery", "BONUS A CADA X BLOCOS", x2, baseY, half, String.valueOf(mine.rewardEveryBlocks)); baseY += 39;
            add("rewardMoney", "DINHEIRO DO BONUS", x, baseY, half, String.valueOf(mine.rewardMoney));
            add("rewardTp", "TP DO BONUS", x2, baseY, half, String.valueOf(mine.rewardTp)); baseY += 39;
            add("blocksForLevel", "BLOCOS P/ PROGRESSO", x, baseY, half, String.valueOf(mine.blocksForLevel));
            add("rewardCommands", "COMANDOS DE RECOMPENSA (;)", x2, baseY, half, join(mine.rewardCommands, ";")); baseY += 39;
            add("dimension", "DIMENSAO", x, baseY, 90, String.valueOf(mine.dimension));
            add("x", "X", x + 100, baseY, 112, String.valueOf(mine.x));
            add("y", "Y", x + 222, baseY, 112, String.valueOf(mine.y));
            add("z", "Z", x + 344, baseY, 112, String.valueOf(mine.z)); baseY += 39;
            add("yaw", "YAW", x, baseY, half, String.valueOf(mine.yaw)); add("pitch", "PITCH", x2, baseY, half, String.valueOf(mine.pitch));
            return;
        }
        if (page == Page.REQUIREMENTS) {
            MineConfig.MineDef mine = currentMine(); if (mine == null) return;
            add("money", "DINHEIRO", x, baseY, half, String.valueOf(mine.moneyCost)); add("tp", "TP (DRAGON BLOCK)", x2, baseY, half, String.valueOf(mine.tpCost)); baseY += 39;
            add("level", "NIVEL DE MINERACAO", x, baseY, half, String.valueOf(mine.level)); add("permission", "PERMISSAO", x2, baseY, half, mine.permission); baseY += 39;
            add("groups", "GRUPOS LUCKPERMS (virgula)", x, baseY, w, join(mine.groups, ",")); baseY += 39;
            add("allGroups", "EXIGIR TODOS OS GRUPOS", x, baseY, half, String.valueOf(mine.requireAllGroups));
            add("startUnlocked", "LIBERADA POR PADRAO", x2, baseY, half, String.valueOf(mine.startUnlocked)); baseY += 39;
            add("unlockCommands", "COMANDOS AO LIBERAR (ponto e virgula)", x, baseY, w, join(mine.unlockCommands, ";")); baseY += 39;
            add("teleportCommands", "COMANDOS AO TELEPORTAR (ponto e virgula)", x, baseY, w, join(mine.teleportCommands, ";"));
            return;
        }
        if (page == Page.DROPS) {
            MineConfig.DropDef drop = currentDrop(); if (drop == null) return;
            // Drop fields are keyed so that they do not clash with the mine keys.
            int formX = x + Math.min(330, w / 2) + 18, formW = w - (formX - x);
            add("dropLabel", "NOME OPCIONAL", formX, baseY + 50, formW, drop.label);
            add("chance", "CHANCE (%)", formX, baseY + 96, formW, String.valueOf(drop.chance));
            add("min", "QUANTIDADE MINIMA", formX, baseY + 142, (formW - 10) / 2, String.valueOf(drop.minAmount));
            add("max", "QUANTIDADE MAXIMA", formX + (formW + 10) / 2, baseY + 142, (formW - 10) / 2, String.valueOf(drop.maxAmount));
            add("afterBlocks", "APOS X BLOCOS", formX, baseY + 181, formW, String.valueOf(drop.afterBlocks));
            add("dropMoney", "DINHEIRO EXTRA", formX, baseY + 220, (formW - 10) / 2, String.valueOf(drop.moneyReward));
            add("dropTp", "TP EXTRA", formX + (formW + 10) / 2, baseY + 220, (formW - 10) / 2, String.valueOf(drop.tpReward));
            add("dropCommands", "COMANDOS DO DROP (;)", formX, baseY + 259, formW, join(drop.commands, ";"));
            return;
        }
        if (page == Page.PICKAXES) {
            MineConfig.PickaxeDef pickaxe = currentPickaxe(); if (pickaxe == null) return;
            add("id", "ID", x, baseY, half, pickaxe.id); add("name", "NOME", x2, baseY, half, pickaxe.name); baseY += 39;
            add("icon", "ICONE", x, baseY, half, pickaxe.icon); add("level", "NIVEL", x2, baseY, half, String.valueOf(pickaxe.level)); baseY += 39;
            add("power", "PODER", x, baseY, half, String.valueOf(pickaxe.power)); add("speed", "VELOCIDADE", x2, baseY, half, String.valueOf(pickaxe.speed)); baseY += 39;
            add("durability", "DURABILIDADE (%)", x, baseY, half, String.valueOf(pickaxe.durability)); add("bonus", "BONUS DE DROP (%)", x2, baseY, half, String.valueOf(pickaxe.dropBonus)); baseY += 39;
            add("maxUpgrades", "MAX UPGRADES", x, baseY, half, String.valueOf(pickaxe.maxUpgrades)); add("maxUpgradeBonus", "BONUS MAX UP (%)", x2, baseY, half, String.valueOf(pickaxe.maxUpgradeDropBonus)); baseY += 39;
            add("maxUpgradeSpeed", "VELOCIDADE MAX UP", x, baseY, half, String.valueOf(pickaxe.maxUpgradeSpeedBonus)); add("shopOnly", "SOMENTE LOJA", x2, baseY, half, String.valueOf(pickaxe.shopOnly)); baseY += 39;
            add("upgradeMoneyBase", "UP MONEY BASE", x, baseY, half, String.valueOf(pickaxe.upgradeMoneyBase)); add("upgradeMoneyStep", "UP MONEY STEP", x2, baseY, half, String.valueOf(pickaxe.upgradeMoneyStep)); baseY += 39;
            add("upgradeTpBase", "UP TP BASE", x, baseY, half, String.valueOf(pickaxe.upgradeTpBase)); add("upgradeTpStep", "UP TP STEP", x2, baseY, half, String.valueOf(pickaxe.upgradeTpStep)); baseY += 39;
            add("shopUrl", "URL DA LOJA", x, baseY, w, pickaxe.shopUrl); baseY += 39;
            add("money", "DINHEIRO", x, baseY, half, String.valueOf(pickaxe.moneyCost)); add("tp", "TP", x2, baseY, half, String.valueOf(pickaxe.tpCost)); baseY += 39;
            add("groups", "GRUPOS LP", x, baseY, half, join(pickaxe.groups, ",")); add("permission", "PERMISSAO", x2, baseY, half, pickaxe.permission); baseY += 39;
            add("allGroups", "EXIGIR TODOS", x, baseY, half, String.valueOf(pickaxe.requireAllGroups)); add("enabled", "ATIVA", x2, baseY, half, String.valueOf(pickaxe.enabled)); baseY += 39;
            add("defaultOwned", "POSSUIDA POR PADRAO", x, baseY, half, String.valueOf(pickaxe.defaultOwned)); add("commands", "COMANDOS NA COMPRA (;)", x2, baseY, half, join(pickaxe.purchaseCommands, ";"));
            return;
        }
        if (page == Page.PASSIVES) {
            MineConfig.PassiveDef passive = currentPassive(); if (passive == null) return;
            add("id", "ID", x, baseY, half, passive.id); add("name", "NOME", x2, baseY, half, passive.name); baseY += 39;
            add("description", "DESCRICAO", x, baseY, w, passive.description); baseY += 39;
            add("rarity", "RARIDADE", x, baseY, half, passive.rarity); add("weight", "PESO NA ROLETA", x2, baseY, half, String.valueOf(passive.weight)); baseY += 39;
            add("extraBlocks", "BLOCOS EXTRAS", x, baseY, half, String.valueOf(passive.extraBlocks)); add("procChance", "CHANCE DE ATIVAR (%)", x2, baseY, half, String.valueOf(passive.procChance)); baseY += 39;
            add("dropBonus", "BONUS DE DROP (%)", x, baseY, half, String.valueOf(passive.dropBonus)); add("moneyBonus", "BONUS DE DINHEIRO (%)", x2, baseY, half, String.valueOf(passive.moneyBonus)); baseY += 39;
            add("xpBonus", "BONUS DE XP (%)", x, baseY, half, String.valueOf(passive.xpBonus)); add("speedBonus", "BONUS DE VELOCIDADE (%)", x2, baseY, half, String.valueOf(passive.speedBonus)); baseY += 39;
            add("durabilityCost", "CUSTO DE INTEGRIDADE", x, baseY, half, String.valueOf(passive.durabilityCost)); add("enabled", "ATIVA", x2, baseY, half, String.valueOf(passive.enabled)); baseY += 39;
            add("durationSeconds", "DURACAO DO BUFF (SEG)", x, baseY, half, String.valueOf(passive.durationSeconds)); add("cooldownSeconds", "INTERVALO ENTRE TENTATIVAS (SEG)", x2, baseY, half, String.valueOf(passive.cooldownSeconds)); baseY += 39;
            add("spinReward", "SPINS AO ATIVAR", x, baseY, half, String.valueOf(passive.spinReward)); add("tpReward", "TP AO ATIVAR", x2, baseY, half, String.valueOf(passive.tpReward));
            return;
        }

        // The general page always has fields because it reads the snapshot's general block
        // directly rather than a selected entry.
        MineConfig.General general = ClientMineCache.snapshot.config.general;
        add("title", "TITULO DO MENU", x, baseY, w, general.title); baseY += 39;
        add("currency", "NOME DA MOEDA", x, baseY, half, general.currencyName); add("tpName", "NOME DO TP", x2, baseY, half, general.tpName); baseY += 39;
        add("permission", "PERMISSAO ADMIN", x, baseY, half, general.adminPermission); add("cooldown", "COOLDOWN GLOBAL", x2, baseY, half, String.valueOf(general.globalTeleportCooldownSeconds)); baseY += 39;
        add("teleportSound", "SOM DO TELEPORTE", x, baseY, half, general.teleportSound); add("purchaseSound", "SOM DA COMPRA", x2, baseY, half, general.purchaseSound); baseY += 39;
        add("vault", "USAR VAULT", x, baseY, half, String.valueOf(general.vaultEconomy)); add("dbc", "USAR TP DRAGON BLOCK", x2, baseY, half, String.valueOf(general.dragonBlockTp)); baseY += 39;
        add("opBypass", "OP IGNORA REQUISITOS", x, baseY, half, String.valueOf(general.opBypassRequirements)); add("crossDimension", "TP ENTRE DIMENSOES", x2, baseY, half, String.valueOf(general.allowCrossDimensionTeleport)); baseY += 39;
        add("allGroupsDefault", "EXIGIR TODOS GRUPOS POR PADRAO", x, baseY, w, String.valueOf(general.requireAllGroupsByDefault)); baseY += 39;
        add("maxAutoSpins", "LIMITE DO AUTO-SPIN", x, baseY, half, String.valueOf(general.maxAutoSpins)); add("spinsPerLevel", "SPINS POR NIVEL", x2, baseY, half, String.valueOf(general.spinsPerLevel)); baseY += 39;
        add("miningSpeedScale", "MULTIPLICADOR DE VELOCIDADE", x, baseY, half, String.valueOf(general.miningSpeedScale)); add("upgradeSpeedScale", "PESO DA VELOCIDADE DOS UPGRADES", x2, baseY, half, String.valueOf(general.upgradeSpeedScale));
    }

    private void add(String key, String label, int x, int y, int width, String value) {
        GuiTextField field = new GuiTextField(this.field_146289_q, 0, 0, 20, 18);
        // Each field accepts up to 1024 characters; a null value becomes "", and the baseline is
        // read back from the field so it matches exactly what the field shows.
        field.func_146185_a(false); field.func_146193_g(TEXT); field.func_146203_f(1024);
        field.func_146180_a(value == null ? "" : value);
        this.fields.put(key, field); this.labels.put(key, label); this.baseline.put(key, field.func_146179_b());
    }

    private void drawFieldLabels() {
        for (Map.Entry<String, GuiTextField> entry : this.fields.entrySet()) {
            String label = this.labels.get(entry.getKey()); GuiTextField field = entry.getValue();
            text(label, field.field_146209_f, field.field_146210_g - 11, MUTED);
        }
    }

    /**
     * Returns trimmed text, or "" when the key is absent on this page, so integer() and decimal()
     * then fall back and bool() yields false.
     */
    private String field(String key) { GuiTextField field = this.fields.get(key); return field == null ? "" : field.func_146179_b().trim(); }

    @Override
    protected void virtualClick(int mx, int my, int mouseButton) {
        // Re-lays the fields first so click tests use the current scroll. Fields react only inside
        // the visible form band; a click elsewhere unfocuses them, so a toolbar click cannot put
        // the cursor in a field scrolled under it.
        layoutFields();
        for (GuiTextField field : this.fields.values()) {
            if (my >= formTop() && my < toolbarTop() - 4) field.func_146192_a(mx, my, mouseButton);
            else field.func_146195_b(false);
        }
        // Only the left button triggers actions; hits are scanned newest first so a rectangle
        // drawn later wins over one beneath it.
        if (mouseButton != 0) return;
        for (int i = this.hits.size() - 1; i >= 0; i--) {
            int[] hit = this.hits.get(i);
            if (inside(mx, my, hit[0], hit[1], hit[2], hit[3])) { act(hit[4]); return; }
        }
    }

    @Override
    protected void virtualWheel(int direction, int mx, int my) {
        // Wheel input over the header is ignored. Over the left pane it moves the list one row per
        // unit, with the upper bound left to drawList; over the form it moves 12 pixels per unit,
        // and layoutFields clamps the result.
        if (my < 54) return;
        if (mx < splitX()) { listOffset = Math.max(0, listOffset - direction); return; }
        this.formScroll = Math.max(0, this.formScroll - direction * 12); layoutFields();
    }

    @Override
    protected void func_73869_a(char character, int key) {
        // Escape always goes to the superclass, even while a field has focus.
        if (key == Keyboard.KEY_ESCAPE) { super.func_73869_a(character, key); return; }
        // The first focused field takes the key, and Tab moves focus instead of being typed; with
        // no focused field the key falls through to the superclass.
        for (GuiTextField field : this.fields.values()) if (field.func_146206_l()) {
            if (key == Keyboard.KEY_TAB) focusNext(field); else field.func_146201_a(character, key);
            return;
        }
        super.func_73869_a(character, key);
    }

    private void focusNext(GuiTextField current) {
        List<GuiTextField> list = new ArrayList<GuiTextField>(this.fields.values());
        if (list.isEmpty()) return;
        // Step is -1 when func_146272_n() is true, otherwise +1, with wrap-around: from index 0
        // going back among 10 fields gives (0 - 1 + 10) % 10 = 9.
        int delta = func_146272_n() ? -1 : 1;
        int next = (list.indexOf(current) + delta + list.size()) % list.size();
        current.func_146195_b(false); list.get(next).func_146195_b(true);
        // Scrolls just enough to show the newly focused row: down if its bottom would sit under
        // the toolbar margin, up if its label would sit above formTop.
        int row = next / formColumns(), rowTop = formTop() + 11 + row * 38;
        if (rowTop + 18 - this.formScroll > toolbarTop() - 6) this.formScroll = rowTop + 18 - toolbarTop() + 6;
        if (rowTop - 11 - this.formScroll < formTop()) this.formScroll = Math.max(0, rowTop - 11 - formTop());
        layoutFields();
    }

    private void act(int id) {
        // Ids 300 to 999 are server actions, ignored while a request is still pending; navigation
        // and selection ids keep working.
        if (id >= 300 && id < 1000 && request.pending()) return;
        if (id == 82 || id == 83) {
            // Drop previous/next changes the selection inside the current mine, clears any armed
            // delete and rebuilds the form from scratch, discarding edits to the previous drop.
            selectedDrop = clamp(selectedDrop + (id == 82 ? -1 : 1), 0, Math.max(0, currentDrops().size() - 1));
            pendingDelete = -1;
            formScroll = 0;
            rebuildFields();
            return;
        }
        // Destructive actions need a second click to confirm.
        if ((id == 302 || id == 511) && pendingDelete != id) { pendingDelete = id; play(); return; }
        // List paging (80/81) keeps an armed delete; any other action disarms it, so the
        // confirming click must come next.
        if (id != 80 && id != 81) pendingDelete = -1;
        // Switching tabs or selecting any list entry returns the form to the top.
        if ((id >= 100 && id < 106) || id >= 1000) formScroll = 0;

        if (id == 99) { this.field_146297_k.func_147108_a(null); return; }
        if (id == 98) { this.field_146297_k.func_147108_a(new GuiRewardEditor(this)); return; }
        // Tab switches call rebuildFields directly, so unsaved text on the old page is not carried
        // over.
        if (id >= 100 && id < 106) { page = Page.values()[id - 100]; listOffset = 0; rebuildFields(); return; }
        if (id == 80) { listOffset = Math.max(0, listOffset - 1); return; }
        // No upper bound here; drawList clamps listOffset on the next frame.
        if (id == 81) { listOffset++; return; }
        // Choosing a mine resets selectedDrop because drop indices belong to the previous mine's
        // list.
        if (id >= 1000 && id < 2000) { selectedMine = id - 1000; selectedDrop = 0; rebuildFields(); return; }
        if (id >= 2000 && id < 3000) { selectedPickaxe = id - 2000; rebuildFields(); return; }
        if (id >= 3000 && id < 4000) { selectedDrop = id - 3000; rebuildFields(); return; }
        if (id >= 4000) { selectedPassive = id - 4000; rebuildFields(); return; }

        boolean pickaxePage = page == Page.PICKAXES, passivePage = page == Page.PASSIVES;
        // List actions target pickaxes or passives on those pages and mines on every other page;
        // move payloads are the id, "|", and -1 or 1 for the direction.
        if (id == 300) send(pickaxePage ? "admin_add_pickaxe" : passivePage ? "admin_add_passive" : "admin_add_mine", "");
        else if (id == 301) send(pickaxePage ? "admin_duplicate_pickaxe" : passivePage ? "admin_duplicate_passive" : "admin_duplicate_mine", pickaxePage ? id(currentPickaxe()) : passivePage ? id(currentPassive()) : id(currentMine()));
        else if (id == 302) send(pickaxePage ? "admin_delete_pickaxe" : passivePage ? "admin_delete_passive" : "admin_delete_mine", pickaxePage ? id(currentPickaxe()) : passivePage ? id(currentPassive()) : id(currentMine()));
        else if (id == 303) send(pickaxePage ? "admin_move_pickaxe" : passivePage ? "admin_move_passive" : "admin_move_mine", (pickaxePage ? id(currentPickaxe()) : passivePage ? id(currentPassive()) : id(currentMine())) + "|-1");
        else if (id == 304) send(pickaxePage ? "admin_move_pickaxe" : passivePage ? "admin_move_passive" : "admin_move_mine", (pickaxePage ? id(currentPickaxe()) : passivePage ? id(currentPassive()) : id(currentMine())) + "|1");
        else if (id == 305) saveMine();
        else if (id == 306) send("admin_set_warp", id(currentMine()));
        else if (id == 307) send("admin_test_warp", id(currentMine()));
        else if (id == 308) send("admin_area_pos1", id(currentMine()));
        else if (id == 309) send("admin_area_pos2", id(currentMine()));
        else if (id == 314) send("admin_reset_mine", id(currentMine()));
        else if (id == 510) send("admin_add_drop", id(currentMine()));
        else if (id == 511) send("admin_remove_drop", id(currentMine()) + "|" + selectedDrop);
        else if (id == 512) saveDrop();
        else if (id == 613) savePickaxe();
        else if (id == 650) savePassive();
        else if (id == 700) saveGeneral();
        else if (id == 701) send("admin_reload", "");
        // Reached by every server action, including ones that send() declined while a request was
        // pending.
        play();
    }

    private void saveMine() {
        MineConfig.MineDef original = currentMine(); if (original == null) return;
        // A GSON round trip gives a detached copy, so the cached entry is never changed here and
        // settings outside the current page, such as the drop list, go out with their existing
        // values.
        MineConfig.MineDef mine = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(original), MineConfig.MineDef.class);
        // Only the fields of the page that triggered the save are applied; the mine and
        // requirements pages share action 305.
        if (page == Page.MINE) {
            mine.id = field("id"); mine.name = field("name"); mine.description = field("description"); mine.icon = field("icon");
            mine.enabled = bool("enabled"); mine.cooldownSeconds = integer("cooldown", mine.cooldownSeconds); mine.displayOnline = integer("online", mine.displayOnline);
            mine.dropBonus = decimal("bonus", mine.dropBonus); mine.hasWarp = bool("hasWarp");
            // Unparsable numbers keep the previous value, while booleans have no fallback: any
            // text other than the accepted true words saves as false.
            mine.moneyPerBlock = decimal("moneyBlock", mine.moneyPerBlock); mine.xpPerBlock = integer("xpBlock", mine.xpPerBlock); mine.resetSeconds = integer("resetSeconds", mine.resetSeconds); mine.rewardEveryBlocks = integer("rewardEvery", mine.rewardEveryBlocks); mine.rewardMoney = decimal("rewardMoney", mine.rewardMoney); mine.rewardTp = integer("rewardTp", mine.rewardTp); mine.blocksForLevel = integer("blocksForLevel", mine.blocksForLevel); mine.rewardCommands = split(field("rewardCommands"), ";");
            mine.dimension = integer("dimension", mine.dimension); mine.x = decimal("x", mine.x); mine.y = decimal("y", mine.y); mine.z = decimal("z", mine.z); mine.yaw = (float) decimal("yaw", mine.yaw); mine.pitch = (float) decimal("pitch", mine.pitch);
        } else if (page == Page.REQUIREMENTS) {
            mine.moneyCost = decimal("money", mine.moneyCost); mine.tpCost = integer("tp", mine.tpCost); mine.level = integer("level", mine.level); mine.permission = field("permission"); mine.groups = split(field("groups"), ","); mine.requireAllGroups = bool("allGroups"); mine.startUnlocked = bool("startUnlocked"); mine.unlockCommands = split(field("unlockCommands"), ";"); mine.teleportCommands = split(field("teleportCommands"), ";");
        }
        // originalId lets the server locate the entry even when the edited id field renames it.
        JsonObject root = new JsonObject(); root.addProperty("originalId", original.id); root.add("data", MineConfig.GSON.toJsonTree(mine));
        send("admin_save_mine", MineConfig.GSON.toJson(root));
    }

    private void savePickaxe() {
        MineConfig.PickaxeDef original = currentPickaxe(); if (original == null) return;
        MineConfig.PickaxeDef pickaxe = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(original), MineConfig.PickaxeDef.class);
        pickaxe.id = field("id"); pickaxe.name = field("name"); pickaxe.icon = field("icon");
        pickaxe.level = integer("level", pickaxe.level); pickaxe.power = integer("power", pickaxe.power);
        pickaxe.speed = decimal("speed", pickaxe.speed); pickaxe.durability = integer("durability", pickaxe.durability);
        pickaxe.dropBonus = decimal("bonus", pickaxe.dropBonus); pickaxe.maxUpgrades = integer("maxUpgrades", pickaxe.maxUpgrades); pickaxe.maxUpgradeDropBonus = decimal("maxUpgradeBonus", pickaxe.maxUpgradeDropBonus); pickaxe.maxUpgradeSpeedBonus = decimal("maxUpgradeSpeed", pickaxe.maxUpgradeSpeedBonus); pickaxe.upgradeMoneyBase = decimal("upgradeMoneyBase", pickaxe.upgradeMoneyBase); pickaxe.upgradeMoneyStep = decimal("upgradeMoneyStep", pickaxe.upgradeMoneyStep); pickaxe.upgradeTpBase = integer("upgradeTpBase", pickaxe.upgradeTpBase); pickaxe.upgradeTpStep = integer("upgradeTpStep", pickaxe.upgradeTpStep); pickaxe.shopOnly = bool("shopOnly"); pickaxe.shopUrl = field("shopUrl");
        pickaxe.moneyCost = decimal("money", pickaxe.moneyCost); pickaxe.tpCost = integer("tp", pickaxe.tpCost);
        pickaxe.groups = split(field("groups"), ","); pickaxe.permission = field("permission");
        pickaxe.requireAllGroups = bool("allGroups"); pickaxe.enabled = bool("enabled");
        pickaxe.defaultOwned = bool("defaultOwned"); pickaxe.purchaseCommands = split(field("commands"), ";");
        JsonObject root = new JsonObject(); root.addProperty("originalId", original.id); root.add("data", MineConfig.GSON.toJsonTree(pickaxe));
        send("admin_save_pickaxe", MineConfig.GSON.toJson(root));
    }

    private void saveDrop() {
        MineConfig.DropDef original = currentDrop(); if (original == null) return;
        MineConfig.DropDef drop = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(original), MineConfig.DropDef.class);
        drop.label = field("dropLabel"); drop.chance = decimal("chance", drop.chance);
        drop.minAmount = integer("min", drop.minAmount); drop.maxAmount = integer("max", drop.maxAmount);
        drop.afterBlocks = integer("afterBlocks", drop.afterBlocks); drop.moneyReward = decimal("dropMoney", drop.moneyReward);
        drop.tpReward = integer("dropTp", drop.tpReward); drop.commands = split(field("dropCommands"), ";");
        // A drop has no id, so it is addressed by the current mine's id and its index in that
        // mine's list.
        JsonObject root = new JsonObject(); root.addProperty("mineId", id(currentMine())); root.addProperty("index", selectedDrop); root.add("data", MineConfig.GSON.toJsonTree(drop));
        send("admin_save_drop", MineConfig.GSON.toJson(root));
    }

    private void savePassive() {
        MineConfig.PassiveDef original = currentPassive(); if (original == null) return;
        MineConfig.PassiveDef passive = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(original), MineConfig.PassiveDef.class);
        passive.id = field("id"); passive.name = field("name"); passive.description = field("description");
        passive.rarity = field("rarity"); passive.weight = integer("weight", passive.weight); passive.extraBlocks = integer("extraBlocks", passive.extraBlocks); passive.procChance = decimal("procChance", passive.procChance); passive.dropBonus = decimal("dropBonus", passive.dropBonus); passive.moneyBonus = decimal("moneyBonus", passive.moneyBonus); passive.xpBonus = decimal("xpBonus", passive.xpBonus); passive.speedBonus = decimal("speedBonus", passive.speedBonus); passive.durabilityCost = integer("durabilityCost", passive.durabilityCost); passive.enabled = bool("enabled"); passive.durationSeconds = integer("durationSeconds", passive.durationSeconds); passive.cooldownSeconds = integer("cooldownSeconds", passive.cooldownSeconds); passive.spinReward = integer("spinReward", passive.spinReward); passive.tpReward = integer("tpReward", passive.tpReward);
        JsonObject root = new JsonObject(); root.addProperty("originalId", original.id); root.add("data", MineConfig.GSON.toJsonTree(passive));
        send("admin_save_passive", MineConfig.GSON.toJson(root));
    }

    private void saveGeneral() {
        MineConfig.General old = ClientMineCache.snapshot.config.general;
        MineConfig.General general = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(old), MineConfig.General.class);
        general.title = field("title"); general.currencyName = field("currency"); general.tpName = field("tpName"); general.adminPermission = field("permission");
        general.globalTeleportCooldownSeconds = integer("cooldown", general.globalTeleportCooldownSeconds); general.teleportSound = field("teleportSound"); general.purchaseSound = field("purchaseSound");
        general.vaultEconomy = bool("vault"); general.dragonBlockTp = bool("dbc"); general.opBypassRequirements = bool("opBypass"); general.allowCrossDimensionTeleport = bool("crossDimension"); general.requireAllGroupsByDefault = bool("allGroupsDefault");
        general.maxAutoSpins = integer("maxAutoSpins", general.maxAutoSpins);
        general.spinsPerLevel = integer("spinsPerLevel", general.spinsPerLevel);
        // Both speed scales are floored at 1.0: entering "0,5" parses to 0.5 and is saved as 1.0.
        general.miningSpeedScale = Math.max(1.0D,
            decimal("miningSpeedScale", general.miningSpeedScale));
        general.upgradeSpeedScale = Math.max(1.0D,
            decimal("upgradeSpeedScale", general.upgradeSpeedScale));
        send("admin_save_general", MineConfig.GSON.toJson(general));
    }

    private void send(String action, String payload) {
        // The message goes out only when request.begin accepts a new request, which gives the
        // one-at-a-time gate.
        if (request.begin(System.currentTimeMillis())) NetworkHandler.CHANNEL.sendToServer(new MsgMineAction(action, payload));
    }

    /**
     * True as soon as any field's text differs from the value it was built with.
     */
    private boolean dirty() {
        for (Map.Entry<String, GuiTextField> entry : this.fields.entrySet())
            if (!entry.getValue().func_146179_b().equals(this.baseline.get(entry.getKey()))) return true;
        return false;
    }

    /**
     * Errors from playing the click sound are swallowed so an action never fails because of it.
     */
    private void play() { try { this.field_146297_k.field_71439_g.func_85030_a("random.click", .25F, 1.35F); } catch (Throwable ignored) {} }

    /**
     * The stored index is clamped on read, so a stale selection still yields an entry; null only
     * when the list is empty.
     */
    private MineConfig.MineDef currentMine() { return mines().isEmpty() ? null : mines().get(clamp(selectedMine, 0, mines().size() - 1)); }
    private MineConfig.PickaxeDef currentPickaxe() { return pickaxes().isEmpty() ? null : pickaxes().get(clamp(selectedPickaxe, 0, pickaxes().size() - 1)); }
    private MineConfig.PassiveDef currentPassive() { return passives().isEmpty() ? null : passives().get(clamp(selectedPassive, 0, passives().size() - 1)); }
    /**
     * With no mine a fresh empty list is returned, so callers can size and index-check without
     * null checks.
     */
    private List<MineConfig.DropDef> currentDrops() { MineConfig.MineDef mine = currentMine(); return mine == null ? new ArrayList<MineConfig.DropDef>() : mine.drops; }
    private MineConfig.DropDef currentDrop() { List<MineConfig.DropDef> drops = currentDrops(); return drops.isEmpty() ? null : drops.get(clamp(selectedDrop, 0, drops.size() - 1)); }
    private List<MineConfig.MineDef> mines() { return ClientMineCache.snapshot.config.mines; }
    private List<MineConfig.PickaxeDef> pickaxes() { return ClientMineCache.snapshot.config.pickaxes; }
    private List<MineConfig.PassiveDef> passives() { return ClientMineCache.snapshot.config.passives; }
    private String id(MineConfig.MineDef value) { return value == null ? "" : value.id; }
    private String id(MineConfig.PickaxeDef value) { return value == null ? "" : value.id; }
    private String id(MineConfig.PassiveDef value) { return value == null ? "" : value.id; }

    /**
     * Plain Integer.parseInt: "12.5" or "" falls back to the previous value.
     */
    private int integer(String key, int fallback) { try { return Integer.parseInt(field(key)); } catch (Exception ignored) { return fallback; } }
    /**
     * Accepts a comma as the decimal separator: "2,5" parses as 2.5.
     */
    private double decimal(String key, double fallback) { try { return Double.parseDouble(field(key).replace(',', '.')); } catch (Exception ignored) { return fallback; } }
    /**
     * Accepts true, sim and on in any case, and the exact text 1; anything else, including "", is
     * false.
     */
    private boolean bool(String key) { String value = field(key); return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("sim") || value.equals("1") || value.equalsIgnoreCase("on"); }
    /**
     * The pattern is a String.split regex; trimmed empty parts are dropped, so "a;;b ;" gives [a,
     * b]. join reverses this for display.
     */
    private List<String> split(String value, String pattern) {
        List<String> result = new ArrayList<String>();
        if (value != null) for (String part : value.split(pattern)) { String clean = part.trim(); if (!clean.isEmpty()) result.add(clean); }
        return result;
    }
    private String join(List<String> values, String separator) {
        StringBuilder builder = new StringBuilder();
        if (values != null) for (String value : values) { if (builder.length() > 0) builder.append(separator); builder.append(value); }
        return builder.toString();
    }

    private void status(String label, boolean ok, int x, int y) {
        MineIcon icon = ok ? MineIcon.CHECK : MineIcon.RED_X;
        icon.draw(this.field_146297_k, x, y - 3, 18);
        text(label, x + 25, y + 2, ok ? GREEN : RED);
    }

    private void badge(String value, String label, int x, int y, int width) {
        boolean active = value.equalsIgnoreCase("true") || value.equals("1");
        frameBox(x, y, width, 18, active ? GREEN : RED, BG);
        centered(label + ": " + (active ? "SIM" : "NAO"), x + width / 2, y + 5, active ? GREEN : RED);
    }

    private void empty(int x, int y, int width, int height, String text) { centered(text, x + width / 2, y + height / 2, GOLD); }

    /**
     * Labels starting with "salvar" get a glyph prefix and primary styling. The button is shrunk
     * to at most 20 pixels high and to its text width plus 8 (at least 11 wide), centred in the
     * given slot, and only the shrunk area is clickable. Server actions are drawn disabled and get
     * no hit while a request is pending; 302, 511 and 314 get the distinct destructive styling
     * flag.
     */
    private void button(int x, int y, int width, int height, String text, int id, int mx, int my) {
        String label = text;
        if (label.toLowerCase(Locale.ROOT).startsWith("salvar")) label = "\u25a3 " + label;
        if (label.toLowerCase(Locale.ROOT).contains("redefinir")) label = "\u21ba " + label;
        boolean primary = label.startsWith("\u25a3");
        int compactHeight = Math.min(height, 20);
        y += (height - compactHeight) / 2;
        height = compactHeight;
        int compactWidth = Math.min(width, Math.max(11, field_146289_q.func_78256_a(label) + 8));
        int compactX = x + (width - compactWidth) / 2;
        boolean hovered = inside(mx, my, compactX, y, compactWidth, height);
        boolean enabled = id < 300 || id >= 1000 || !request.pending();
        CrowStyle.styledButton(field_146289_q, label, compactX, y, compactWidth, height,
            false, hovered, enabled, primary,
            id == 302 || id == 511 || id == 314, false);
        if (enabled) hit(compactX, y, compactWidth, height, id);
    }

    private void frameBox(int x, int y, int w, int h, int border, int fill) {
        // Fill first, then border, so the border stays visible on top.
        func_73734_a(x, y, x + w, y + h, fill);
        CrowStyle.border(x, y, w, h, border);
    }

    private void hit(int x, int y, int w, int h, int id) { this.hits.add(new int[]{x, y, w, h, id}); }
    private void text(String value, int x, int y, int color) { this.field_146289_q.func_78276_b(value, x, y, color); }
    private void centered(String value, int x, int y, int color) { this.field_146289_q.func_78276_b(value, x - this.field_146289_q.func_78256_a(value) / 2, y, color); }
    /**
     * A null value becomes "" and a negative width 0, so callers can pass computed widths without
     * checks.
     */
    private String trim(String value, int width) { return field_146289_q.func_78269_a(value == null ? "" : value, Math.max(0, width)); }
    /**
     * Margin scales with the smaller screen side, 1 per 90 pixels, kept between 3 and 8.
     */
    private int[] frame() { int margin = Math.max(3, Math.min(8, Math.min(this.vw, this.vh) / 90)); return new int[]{margin, margin, this.vw - margin * 2, this.vh - margin * 2}; }
    /**
     * Half-open test: the right and bottom edges are outside, so adjacent rectangles never both
     * match.
     */
    private static boolean inside(int mx, int my, int x, int y, int w, int h) { return mx >= x && my >= y && mx < x + w && my < y + h; }
    private static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
    public boolean func_73868_f() { return false; }
}
