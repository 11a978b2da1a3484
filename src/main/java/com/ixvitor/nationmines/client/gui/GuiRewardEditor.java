/*
 * Lets an admin browse and edit the reward config as a JSON tree and send the whole tree back to
 * the server. load builds root from the snapshot's rewards. path names the open container, and
 * current, keys and child walk down to it. rebuild lays out the button bar and the two text fields
 * from that state. Object edits change root in place, while arrays are rebuilt and spliced into
 * their parent by replaceCurrent. Every edit sets dirty, which stops new server data from
 * replacing the tree, and Remove, Reload with edits and Close with edits each need a second click.
 */
package com.ixvitor.nationmines.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

/**
 * Tree editor for the reward config. It edits a JSON copy of the rewards held by the client
 * snapshot and sends the whole tree back with SAVE_ACTION. path lists the keys (array positions
 * as numbers) from the root down to the open container; selected is a row of that container.
 */
public final class GuiRewardEditor extends ScaledGui {
    private static final int ROW_H = 18;
    static final String SAVE_ACTION = "admin_save_rewards";
    /**
     * Ids 1 to 6 follow the bar's order, so label i belongs to id i + 1. APPLY and OPEN sit beside
     * the value field.
     */
    private static final int BACK = 1, SAVE = 2, RELOAD = 3, ADD = 4, REMOVE = 5, CLOSE = 6, APPLY = 7, OPEN = 8;
    /** Lists whose entries are plain texts; an empty one gets "" as its new entry. */
    private static final Set<String> TEXT_LISTS = new HashSet<String>(Arrays.asList("comandos", "titulos", "aplicar", "remover", "sufixo_aplicar", "sufixo_remover"));

    private GuiScreen parent;
    private JsonObject root;
    private List<String> path;
    private int selected;
    private int scroll;
    private boolean dirty;
    /**
     * Each flag is set by the first click of Reload, Remove or Close, and swaps that button's
     * label and danger look.
     */
    private boolean confirmDiscard;
    private boolean confirmRemove;
    private boolean confirmClose;
    private GuiTextField valueField;
    private GuiTextField keyField;
    private String status;
    /**
     * lastLoaded is the JSON text root was built from. Each tick compares it with the snapshot to
     * spot new server data.
     */
    private String lastLoaded;
    private long statusAt;
    /**
     * rows holds {x, y, width, height, index} for each drawn row, clipped to the list view. It is
     * refilled on every draw for virtualClick.
     */
    private java.util.List<int[]> rows;
    private java.util.List<String> tooltip;
    /**
     * MAPS names the objects whose keys the admin chooses (so keys can be added and removed);
     * HELP holds a hint per key, taken from the notes of the config file.
     */
    private static Set<String> MAPS;
    /**
     * valueFieldRow is the row whose value last filled the field. -1 forces a refill on the next
     * rebuild.
     */
    private int valueFieldRow;
    private static Map<String, String> HELP;

    static {
        if (true) {
            MAPS = new HashSet<String>(Arrays.asList("premios", "precos", "preco_passiva_por_raridade", "preco_passiva", "peso_giro_sorte"));
            HELP = new HashMap<String, String>();
            HELP.put("dinheiro", "Dinheiro dado ao jogador (1000000 = 1kk).");
            HELP.put("tp", "TP dado ao jogador.");
            HELP.put("giros", "Giros de passiva.");
            HELP.put("giros_sorte", "Giros da sorte.");
            HELP.put("fragmentos", "Fragmentos, gastos nos encantamentos.");
            HELP.put("xp_passe", "XP do passe (usa passe.comando).");
            HELP.put("comandos", "Comandos executados ao receber; %player% vira o nome do jogador.");
            HELP.put("loja", "Precos em dinheiro (1000000 = 1kk); passivas custam GIROS.");
            HELP.put("niveis", "lista = nivel exato; repetir = a cada X niveis.");
            HELP.put("minas", "Blocos para concluir cada mina + titulo.");
            HELP.put("zerar", "Premio e bonus por concluir todas as minas.");
            HELP.put("conquistas", "tipo: BLOCOS NIVEL MINAS GIROS RAROS DINHEIRO PASSIVAS REBIRTH BLOCO_RARO PRESTIGIO MISSOES. bonus_* sao % permanentes que somam.");
            HELP.put("missoes", "tipo: BLOCOS BLOCOS_MINA PASSIVA GIROS RAROS DINHEIRO NIVEL BLOCO_RARO VENDA FRAGMENTOS ENCANTAR EVENTO (mina = id ou vazio).");
            HELP.put("eventos", "tipo: DINHEIRO XP DROP FRAGMENTOS (valor = multiplicador), GIROS (valor = % por bloco), BLOCO_RARO (multiplica a chance).");
            HELP.put("dias", "1=seg 2=ter 3=qua 4=qui 5=sex 6=sab 7=dom, vazio = todo dia. Horario de Brasilia.");
            HELP.put("inicio", "Horario de inicio, HH:mm (Brasilia).");
            HELP.put("encantamentos", "tipo: EXPLOSAO DINHEIRO DROP XP GIRO FRAGMENTO.");
            HELP.put("precos", "\"mod:item@meta\": preco por unidade (0 = nao vende).");
            HELP.put("premios", "Posicao (\"1\") ou faixa (\"4-10\") do ranking semanal.");
            HELP.put("mina", "ID da mina, ou vazio para qualquer mina.");
            HELP.put("ativo", "Liga ou desliga esta parte.");
        }
    }

    /**
     * ScaledGui(0, 0): the canvas is the screen itself. The tree is loaded at once.
     */
    public GuiRewardEditor(GuiScreen parent) {
        super(0, 0);
        this.parent = parent;
        this.path = new ArrayList<String>();
        this.rows = new ArrayList<int[]>();
        this.tooltip = new ArrayList<String>();
        this.status = "";
        this.valueFieldRow = -1;
        load();
    }
    private void load() {
        // Going through Gson text gives a tree separate from the snapshot, so edits never touch
        // the cached rewards. With no snapshot, root is an empty object.
        String json = ClientMineCache.snapshot == null || ClientMineCache.snapshot.rewards == null ? "{}" : MineConfig.GSON.toJson(ClientMineCache.snapshot.rewards);
        JsonElement parsed = new JsonParser().parse(json);
        this.root = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        this.lastLoaded = json;
        // A reload drops all edits and every armed confirmation.
        this.dirty = false; this.confirmDiscard = false; this.confirmRemove = false; this.confirmClose = false;
        this.valueFieldRow = -1;
        // The open container is kept while it still exists in the new tree.
        while (!this.path.isEmpty() && !container(current())) this.path.remove(this.path.size() - 1);
        // selected is kept when the container survives, clamped to its new size. An empty
        // container puts it at 0.
        this.selected = Math.max(0, Math.min(this.selected, keys(current()).size() - 1));
    }
    public void receiveFeedback(String message) {
        status(message);
    }
    private void status(String message) {
        // A null message becomes "", which drawVirtual treats as no message.
        this.status = message == null ? "" : message;
        // statusAt starts the 6-second window in which drawVirtual shows this message.
        this.statusAt = System.currentTimeMillis();
    }
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Both fields are created at 0, 0 with width 100, and rebuild sets their real position and
        // width. valueFieldRow -1 makes rebuild fill the new value field from the selected value.
        this.valueField = new GuiTextField(this.field_146289_q, 0, 0, 100, 18);
        this.valueField.func_146203_f(4096);
        this.keyField = new GuiTextField(this.field_146289_q, 0, 0, 100, 18);
        this.keyField.func_146203_f(128);
        this.valueFieldRow = -1;
        rebuild();
    }
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }
    public void func_73876_c() {
        if (this.valueField != null) this.valueField.func_146178_a();
        if (this.keyField != null) this.keyField.func_146178_a();
        // New server data (after a save, or another admin's edit) reloads the tree unless there
        // are edits of our own not yet saved.
        if (!this.dirty && ClientMineCache.snapshot != null && ClientMineCache.snapshot.rewards != null
                && !MineConfig.GSON.toJson(ClientMineCache.snapshot.rewards).equals(this.lastLoaded)) {
            // load keeps the path and the selection where they still exist, so a server update
            // does not move the admin out of the open node.
            load();
            // rebuild needs the text fields, which exist only after func_73866_w_ has run.
            if (this.valueField != null) rebuild();
        }
    }
    public boolean func_73868_f() {
        return false;
    }
    @Override
    protected void drawBackdrop() {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, CrowStyle.BACKGROUND);
        CrowStyle.scanlines(this.field_146294_l, this.field_146295_m);
    }

    private JsonElement current() {
        JsonElement element = this.root;
        // Returns null as soon as a key no longer exists, for example after a removal shortened an
        // array on the path.
        for (String key : this.path) { element = child(element, key); if (element == null) return null; }
        return element;
    }
    private static JsonElement child(JsonElement parent, String key) {
        if (parent == null || key == null) return null;
        // Objects look keys up by name. Arrays need a decimal index within bounds, so "-1", an
        // index past the end or a non-number all give null.
        if (parent.isJsonObject()) return parent.getAsJsonObject().get(key);
        if (!parent.isJsonArray()) return null;
        try {
            int index = Integer.parseInt(key);
            return index >= 0 && index < parent.getAsJsonArray().size() ? parent.getAsJsonArray().get(index) : null;
        } catch (NumberFormatException e) { return null; }
    }
    private java.util.List<String> keys(JsonElement element) {
        List<String> out = new ArrayList<String>();
        if (element == null) return out;
        // Object keys come in the JsonObject's entry order; array keys are "0" to "n-1".
        if (element.isJsonObject()) for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) out.add(e.getKey());
        else if (element.isJsonArray()) for (int i = 0; i < element.getAsJsonArray().size(); i++) out.add(String.valueOf(i));
        return out;
    }
    private String containerKey() {
        // The nearest named key on the path: array positions are skipped.
        for (int i = this.path.size() - 1; i >= 0; i--) if (!this.path.get(i).matches("\\d+")) return this.path.get(i);
        // With an empty path, or one made only of array positions, there is no named key, and help
        // and template get "".
        return "";
    }
    private String lastKey() {
        return this.path.isEmpty() ? "" : this.path.get(this.path.size() - 1);
    }
    private boolean isMap() {
        JsonElement current = current();
        // A node counts as a map only when it is an object reached through one of the MAPS keys. A
        // map nested in an array, whose last key is a number, does not count.
        return current != null && current.isJsonObject() && MAPS.contains(lastKey());
    }
    private String label(String key, JsonElement value, boolean array) {
        // Object rows show the prettified key alone. Array rows add the first non-empty nome, id
        // or mina field, or the value itself when it is a primitive. For example, key "2" holding
        // {"id":"ouro"} shows "#3 ouro".
        if (!array) return pretty(key);
        String name = "";
        if (value != null && value.isJsonObject()) for (String field : new String[]{"nome", "id", "mina"}) {
            JsonElement e = value.getAsJsonObject().get(field);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) { name = e.getAsString(); break; }
        }
        if (name.isEmpty() && value != null && value.isJsonPrimitive()) name = preview(value);
        return pretty(key) + (name.isEmpty() ? "" : " " + name);
    }
    private String preview(JsonElement e) {
        if (e == null || e.isJsonNull()) return "-";
        if (e.isJsonObject()) return "{" + e.getAsJsonObject().entrySet().size() + " campos}";
        if (e.isJsonArray()) return "[" + e.getAsJsonArray().size() + " itens]";
        JsonPrimitive p = e.getAsJsonPrimitive();
        // Numbers go through trimNumber, so 5.0 shows as 5 and 2.5 stays 2.5.
        if (p.isNumber()) return trimNumber(p.getAsDouble());
        return p.getAsString();
    }
    private static String trimNumber(double value) {
        // Whole values under 1e15 print without a decimal part. Larger or fractional values use
        // Double's own text, such as 1.0E15.
        if (value == Math.rint(value) && Math.abs(value) < 1.0E15D) return String.valueOf((long) value);
        return String.valueOf(value);
    }
    private static String pretty(String key) {
        if (key == null || key.isEmpty()) return "";
        // Array positions show from 1; config keys lose their underscores and start upper-case.
        if (key.matches("\\d+")) return "#" + (Integer.parseInt(key) + 1);
        String text = key.replace('_', ' ');
        // For example, "giros_sorte" becomes "Giros sorte".
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    private int split() {
        // The list column takes 45% of the virtual width but never less than 140. For example, vw
        // 400 gives 180, and vw 250 gives 140.
        return Math.max(140, this.vw * 45 / 100);
    }
    private void rebuild() {
        this.field_146292_n.clear();
        JsonElement current = current();
        // array and map decide whether Add and Remove work: both need an array or a MAPS object.
        boolean array = current != null && current.isJsonArray(), map = isMap();
        JsonElement selectedValue = selectedElement();
        String[] labels = {"< Voltar", "Salvar", this.confirmDiscard ? "Descartar?" : "Recarregar", "Adicionar",
                this.confirmRemove ? "Confirmar remocao" : "Remover", this.confirmClose ? "Sair sem salvar" : "Fechar"};
        // The flags follow the labels' order: Back needs a path, Save needs edits, and Reload and
        // Close are always on.
        boolean[] enabled = {!this.path.isEmpty(), this.dirty, true, array || map, selectedValue != null && (array || map), true};
        // The bar spans the full width, and button i gets id BACK + i.
        int[][] bar = CrowLayout.tabs(this.vw, labels.length);
        for (int i = 0; i < labels.length; i++) {
            MineButton b = new MineButton(BACK + i, bar[i][0], CrowLayout.NAV_Y, bar[i][1], CrowLayout.NAV_H, labels[i], null, true);
            b.field_146124_l = enabled[i];
            // Each two-click button shows the danger look while it is armed.
            b.danger = (i == REMOVE - 1 && this.confirmRemove) || (i == CLOSE - 1 && this.confirmClose) || (i == RELOAD - 1 && this.confirmDiscard);
            this.field_146292_n.add(b);
        }
        int x = split() + 6, w = Math.max(40, this.vw - x - 6);
        // A primitive value is edited in the text field; a container gets an Open button instead.
        boolean primitive = selectedValue != null && (selectedValue.isJsonPrimitive() || selectedValue.isJsonNull());
        // The value field sits at y 62 and ends 70 px short of the column's right edge. That
        // leaves room for the 62-wide Aplicar button at x + w - 62.
        this.valueField.field_146209_f = x + 2; this.valueField.field_146210_g = 62; this.valueField.field_146218_h = Math.max(20, w - 70);
        this.valueField.func_146189_e(primitive);
        if (!primitive) this.valueField.func_146195_b(false);
        // The typed text survives a rebuild only while it belongs to the same row.
        if (this.valueFieldRow != this.selected || !this.valueField.func_146206_l()) {
            // A JSON null opens as an empty field. Other primitives show their preview text, so
            // whole numbers appear without .0.
            this.valueField.func_146180_a(primitive ? (selectedValue.isJsonNull() ? "" : preview(selectedValue)) : "");
            this.valueFieldRow = this.selected;
        }
        // At most one of Aplicar and Abrir is added: Aplicar for a primitive, Abrir for a
        // container, and neither when nothing is selected.
        if (primitive) this.field_146292_n.add(new MineButton(APPLY, x + w - 62, 61, 62, 20, "Aplicar"));
        else if (selectedValue != null) this.field_146292_n.add(new MineButton(OPEN, x, 61, 80, 20, "Abrir"));
        this.keyField.field_146209_f = x + 2; this.keyField.field_146210_g = this.vh - 58; this.keyField.field_146218_h = Math.max(20, w - 4);
        // The key field is shown only inside a map, at vh - 58, below its caption.
        this.keyField.func_146189_e(map);
        if (!map) this.keyField.func_146195_b(false);
        for (Object value : this.field_146292_n) ((MineButton) value).fitToText(this.field_146297_k);
    }
    private JsonElement selectedElement() {
        JsonElement current = current();
        List<String> keys = keys(current);
        // Gives null when the open container is empty or missing. Otherwise selected is clamped,
        // so a stale index still picks a row.
        return keys.isEmpty() ? null : child(current, keys.get(Math.max(0, Math.min(this.selected, keys.size() - 1))));
    }
    @Override
    protected void drawVirtual(int mouseX, int mouseY, float partialTicks) {
        this.rows.clear();
        this.tooltip.clear();
        func_73734_a(0, 0, this.vw, this.vh, CrowStyle.BACKGROUND);
        centered("EDITOR DE RECOMPENSAS", this.vw / 2, CrowLayout.TITLE_Y, CrowStyle.HEADING);
        StringBuilder crumbs = new StringBuilder("recompensas");
        for (String key : this.path) crumbs.append(" > ").append(pretty(key));
        centered(trim(crumbs.toString(), this.vw - 8), this.vw / 2, CrowLayout.BRAND_Y, CrowStyle.MUTED);
        func_73734_a(0, CrowLayout.HEADER_H - 1, this.vw, CrowLayout.HEADER_H, CrowStyle.BORDER);
        int split = split(), bottom = this.vh - 20;
        func_73734_a(0, CrowLayout.HEADER_H, split, bottom, CrowStyle.PANEL);
        func_73734_a(split - 1, CrowLayout.HEADER_H, split + 1, bottom, CrowStyle.BORDER);
        JsonElement current = current();
        List<String> keys = keys(current);
        boolean array = current != null && current.isJsonArray();
        // Arrays show their item count in the heading; objects show a plain heading.
        section(array ? "Itens (" + keys.size() + ")" : "Campos", 4, 38, split - 10);
        // top is the first row's y under the heading. view is the list height down to 4 px above
        // bottom.
        int top = 56, view = Math.max(0, bottom - 4 - top);
        // Scroll is in pixels, capped at the content height minus the view. For example, 20 keys
        // take 360 px, so with a 150-px view the most is 210.
        this.scroll = Math.max(0, Math.min(this.scroll, keys.size() * ROW_H - view));
        // endClip runs in finally, so the clip is ended even if drawing a row throws.
        beginClip(4, top, split - 10, view);
        try {
            for (int i = 0; i < keys.size(); i++) {
                int y = top + i * ROW_H - this.scroll;
                // Rows wholly outside the view are skipped; partly visible ones are drawn and
                // clipped.
                if (y + ROW_H <= top || y >= top + view) continue;
                JsonElement value = child(current, keys.get(i));
                // Hover is tested only against the visible part of the row, so the clipped-off
                // part of a half-shown row does not highlight it.
                boolean hover = mouseX >= 4 && mouseX < split - 6 && mouseY >= Math.max(top, y) && mouseY < Math.min(top + view, y + ROW_H);
                func_73734_a(4, y, split - 6, y + ROW_H, i == this.selected || hover ? CrowStyle.SELECTED : CrowStyle.PANEL_ALT);
                func_73734_a(4, y + ROW_H - 1, split - 6, y + ROW_H, CrowStyle.BORDER);
                if (i == this.selected) func_73734_a(4, y, 6, y + ROW_H, CrowStyle.ACCENT);
                // The value preview is cut to 70 px, and the name gets the width that remains
                // after it.
                String name = label(keys.get(i), value, array), shown = trim(preview(value), 70);
                text(trim(name, split - 30 - this.field_146289_q.func_78256_a(shown)), 9, y + 5, i == this.selected ? 0xFFFFFFFF : CrowStyle.TEXT);
                right(shown, split - 10, y + 5, CrowStyle.MUTED);
                // In an array the hint comes from the nearest named key, since positions have no
                // help. In an object it comes from the row's own key.
                if (hover) { this.tooltip.add(name); String hint = help(array ? containerKey() : keys.get(i)); if (!hint.isEmpty()) this.tooltip.add(hint); }
                // The stored hit box is the visible slice of the row, from max(top, y) to min(top
                // + view, y + ROW_H).
                this.rows.add(new int[]{4, Math.max(top, y), split - 10, Math.min(top + view, y + ROW_H) - Math.max(top, y), i});
            }
        } finally { endClip(); }
        if (keys.isEmpty()) text("Vazio.", 9, top + 5, CrowStyle.MUTED);
        int x = split + 6, w = Math.max(40, this.vw - x - 6);
        JsonElement value = selectedElement();
        // This uses the same clamping as selectedElement, so the heading names the row whose value
        // is shown.
        String key = keys.isEmpty() ? "" : keys.get(Math.max(0, Math.min(this.selected, keys.size() - 1)));
        section(value == null ? "Nada selecionado" : label(key, value, array), x, 38, w);
        if (value != null && (value.isJsonPrimitive() || value.isJsonNull())) {
            // The type label comes from the current value. JSON null is treated as text, which
            // matches applyValue storing it back as a string.
            String type = value.isJsonNull() ? "texto" : value.getAsJsonPrimitive().isBoolean() ? "true / false" : value.getAsJsonPrimitive().isNumber() ? "numero" : "texto";
            text("Valor (" + type + "), Enter aplica:", x, 52, CrowStyle.MUTED);
            this.valueField.func_146194_f();
        } else if (value != null) text(trim(preview(value) + ": clique em Abrir ou clique de novo na linha.", w), x, 87, CrowStyle.MUTED);
        int y = 92;
        String hint = help(array ? containerKey() : key);
        // The hint wraps to the column width, at least 12 px, with one line every 11 px from y 92.
        if (!hint.isEmpty()) for (Object line : this.field_146289_q.func_78271_c(hint, Math.max(12, w))) { text(String.valueOf(line), x, y, CrowStyle.SAND); y += 11; }
        if (isMap()) { text("Nova chave (Adicionar):", x, this.vh - 70, CrowStyle.MUTED); this.keyField.func_146194_f(); }
        // A recent message wins; otherwise the line says whether there is something to save.
        String note = System.currentTimeMillis() - this.statusAt < 6000L && !this.status.isEmpty() ? this.status
                : this.dirty ? "Alteracoes nao salvas" : "Sem alteracoes";
        // Unsaved edits colour the line AMBER even while a recent message is shown.
        centered(trim(note, this.vw - 16), this.vw / 2, this.vh - 13, this.dirty ? CrowStyle.AMBER : CrowStyle.MUTED);
    }
    @Override
    protected void drawForeground(int mouseX, int mouseY) {
        if (this.tooltip.isEmpty()) return;
        List<String> lines = new ArrayList<String>();
        // Each tooltip line wraps to the screen width minus 24, kept within 32..306 px.
        for (String line : this.tooltip) for (Object part : this.field_146289_q.func_78271_c(line, Math.max(32, Math.min(306, this.field_146294_l - 24)))) lines.add(String.valueOf(part));
        drawHoveringText(lines, mouseX, mouseY, this.field_146289_q);
    }
    @Override
    protected void virtualClick(int mouseX, int mouseY, int button) {
        // The text fields receive every mouse button, so a click can focus or unfocus them. Row
        // selection below takes only the primary button.
        if (this.valueField.func_146176_q()) this.valueField.func_146192_a(mouseX, mouseY, button);
        if (this.keyField.func_146176_q()) this.keyField.func_146192_a(mouseX, mouseY, button);
        if (button != 0) return;
        for (int[] row : this.rows) {
            if (mouseX < row[0] || mouseY < row[1] || mouseX >= row[0] + row[2] || mouseY >= row[1] + row[3]) continue;
            // The click sound plays for any row hit, including the click that opens a row.
            click();
            // A second click on the selected row opens it when it holds fields or items.
            if (row[4] == this.selected && container(selectedElement())) { open(); return; }
            // Selecting another row disarms Remove but leaves an armed Reload or Close armed.
            this.selected = row[4];
            this.confirmRemove = false;
            rebuild();
            return;
        }
    }
    @Override
    protected void virtualWheel(int wheel, int mouseX, int mouseY) {
        // Only the left column scrolls, ROW_H px per wheel unit. The upper bound is applied at the
        // next draw.
        if (mouseX < split()) this.scroll = Math.max(0, this.scroll - wheel * ROW_H);
    }
    @Override
    protected void func_73869_a(char typed, int keyCode) {
        // Escape goes through close, so with unsaved edits the first press only arms leaving.
        if (keyCode == Keyboard.KEY_ESCAPE) { close(); return; }
        // A focused field takes every other key, with Enter applying the value or adding the key.
        // Arrows and Backspace therefore edit text instead of moving the selection.
        if (this.valueField.func_146206_l()) {
            if (keyCode == Keyboard.KEY_RETURN) applyValue(); else this.valueField.func_146201_a(typed, keyCode);
            return;
        }
        if (this.keyField.func_146206_l()) {
            if (keyCode == Keyboard.KEY_RETURN) addKey(); else this.keyField.func_146201_a(typed, keyCode);
            return;
        }
        // With no field focused, Up and Down move within the list, Enter opens a container row and
        // Backspace goes up one level.
        int count = keys(current()).size();
        if (keyCode == Keyboard.KEY_UP && this.selected > 0) { this.selected--; rebuild(); }
        else if (keyCode == Keyboard.KEY_DOWN && this.selected < count - 1) { this.selected++; rebuild(); }
        else if (keyCode == Keyboard.KEY_RETURN && container(selectedElement())) open();
        else if (keyCode == Keyboard.KEY_BACK) back();
    }
    protected void func_146284_a(GuiButton button) {
        int id = button.field_146127_k;
        // Each confirmation lasts for one click: any other button disarms it.
        if (id != RELOAD) this.confirmDiscard = false;
        if (id != REMOVE) this.confirmRemove = false;
        if (id != CLOSE) this.confirmClose = false;
        click();
        if (id == BACK) { back(); return; }
        if (id == SAVE) save();
        else if (id == RELOAD) {
            // The first Reload with edits only arms it. A second click, or any Reload without
            // edits, replaces root with the snapshot.
            if (this.dirty && !this.confirmDiscard) { this.confirmDiscard = true; status("Clique de novo para descartar as alteracoes."); }
            else { load(); status("Recompensas recarregadas."); }
        } else if (id == ADD) addKey();
        else if (id == REMOVE) {
            // Remove also arms first, and the second click removes the row.
            if (!this.confirmRemove) { this.confirmRemove = true; status("Clique de novo para remover."); }
            else {
                this.confirmRemove = false;
                JsonElement current = current();
                List<String> keys = keys(current);
                if (!keys.isEmpty()) {
                    String key = keys.get(Math.max(0, Math.min(this.selected, keys.size() - 1)));
                    // An array is rebuilt without the selected index, so the items after it move
                    // down one.
                    if (current.isJsonArray()) {
                        JsonArray next = new JsonArray();
                        for (int i = 0; i < current.getAsJsonArray().size(); i++) if (!String.valueOf(i).equals(key)) next.add(current.getAsJsonArray().get(i));
                        replaceCurrent(next);
                    } else if (isMap()) current.getAsJsonObject().remove(key);
                    // The selection moves to the item that took the removed one's place, or to the
                    // new last item. For example, removing index 4 of 5 selects 3.
                    this.selected = Math.max(0, Math.min(this.selected, keys.size() - 2));
                    this.valueFieldRow = -1;
                    changed(containerKey());
                }
            }
        } else if (id == CLOSE) { close(); return; }
        else if (id == APPLY) applyValue();
        else if (id == OPEN) { open(); return; }
        // Every branch that does not leave or reopen the view rebuilds the buttons, so labels and
        // enabled states follow the new state.
        rebuild();
    }

    private void back() {
        if (this.path.isEmpty()) return;
        String left = this.path.remove(this.path.size() - 1);
        // The row that was opened becomes the selection again.
        this.selected = Math.max(0, keys(current()).indexOf(left));
        // Scrolls so the reselected row sits about three rows below the top; for example, row 10
        // gives (10 - 3) * 18 = 126 px.
        this.scroll = Math.max(0, (this.selected - 3) * ROW_H);
        this.valueFieldRow = -1;
        rebuild();
    }
    private void close() {
        // Without edits, close leaves at once. With edits, the first call arms and the second
        // leaves and drops them.
        if (this.dirty && !this.confirmClose) {
            this.confirmClose = true;
            status("Ha alteracoes nao salvas: Fechar de novo sai sem salvar.");
            rebuild();
            return;
        }
        closeTo(this.parent);
    }

    private void click() {
        if (this.field_146297_k != null && this.field_146297_k.field_71439_g != null) this.field_146297_k.field_71439_g.func_85030_a("random.click", 0.28F, 1.18F);
    }

    private void changed(String name) {
        // Setting dirty stops func_73876_c from replacing root with server data, and it clears an
        // armed Reload.
        this.dirty = true;
        this.confirmDiscard = false;
        status("Alterado: " + pretty(name) + ". Clique em Salvar para enviar.");
    }

    private void save() {
        if (!this.dirty) { status("Nada para salvar."); return; }
        // The whole tree goes to the server, which checks it and answers with fresh data.
        NetworkHandler.CHANNEL.sendToServer(new MsgMineAction(SAVE_ACTION, MineConfig.GSON.toJson(this.root)));
        // dirty goes false as soon as the tree is sent. Once the snapshot's rewards differ from
        // lastLoaded, the next tick reloads the tree from them.
        this.dirty = false;
        status("Enviando ao servidor...");
    }

    private void applyValue() {
        JsonElement old = selectedElement();
        // Only primitive or null rows are edited here; containers are opened instead.
        if (old == null || !(old.isJsonPrimitive() || old.isJsonNull())) return;
        String typed = this.valueField.func_146179_b();
        JsonElement value;
        // The old value's type decides how the text is read. Booleans accept true, sim or 1 and
        // false, nao or 0, ignoring case and spaces, and numbers must pass parseNumber. Anything
        // else, JSON null included, is stored as a string.
        if (old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
            String v = typed.trim().toLowerCase(Locale.ROOT);
            if (v.equals("true") || v.equals("sim") || v.equals("1")) value = new JsonPrimitive(Boolean.TRUE);
            else if (v.equals("false") || v.equals("nao") || v.equals("0")) value = new JsonPrimitive(Boolean.FALSE);
            else { status("Use true ou false."); return; }
        } else if (old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
            Double number = parseNumber(typed);
            // An invalid entry keeps the old value and only shows a message.
            if (number == null) { status("Numero invalido: " + typed); return; }
            // Whole numbers stay whole so int fields read back as they were.
            value = number == Math.rint(number) && Math.abs(number) < 1.0E15D ? new JsonPrimitive(number.longValue()) : new JsonPrimitive(number);
        } else value = new JsonPrimitive(typed);
        // Typing the same value again returns here, so dirty and the status stay as they were.
        if (value.equals(old)) return;
        set(value);
        this.valueField.func_146195_b(false);
        rebuild();
    }

    private void set(JsonElement value) {
        JsonElement current = current();
        List<String> keys = keys(current);
        if (keys.isEmpty()) return;
        String key = keys.get(Math.max(0, Math.min(this.selected, keys.size() - 1)));
        // Objects are updated with add, which replaces the value under that key.
        if (current.isJsonObject()) current.getAsJsonObject().add(key, value);
        else {
            JsonArray next = new JsonArray();
            for (int i = 0; i < current.getAsJsonArray().size(); i++) next.add(String.valueOf(i).equals(key) ? value : current.getAsJsonArray().get(i));
            replaceCurrent(next);
        }
        // The status names the nearest named key for an array item, or the field's own key.
        changed(current.isJsonArray() ? containerKey() : key);
    }

    private void replaceCurrent(JsonArray next) {
        // Arrays are rebuilt rather than changed in place, and the new one takes the old one's
        // place in its parent; a parent array is rebuilt the same way in turn.
        if (this.path.isEmpty()) return;
        // Popping the last key makes current() return the parent. finally pushes the key back, so
        // path is unchanged on every exit, the early null return included.
        String key = this.path.remove(this.path.size() - 1);
        try {
            JsonElement parent = current();
            if (parent == null) return;
            if (parent.isJsonObject()) parent.getAsJsonObject().add(key, next);
            else if (parent.isJsonArray()) {
                JsonArray rebuilt = new JsonArray();
                for (int i = 0; i < parent.getAsJsonArray().size(); i++) rebuilt.add(String.valueOf(i).equals(key) ? next : parent.getAsJsonArray().get(i));
                // Each recursion level pops one more key and its own finally restores it, so
                // nested arrays are spliced from the bottom up until an object parent takes the
                // new one.
                replaceCurrent(rebuilt);
            }
        } finally { this.path.add(key); }
    }

    private void addKey() {
        JsonElement current = current();
        if (current == null) return;
        if (current.isJsonArray()) {
            JsonArray existing = current.getAsJsonArray(), next = new JsonArray();
            // The new array copies the old items; the template is then appended and spliced in
            // through replaceCurrent.
            for (int i = 0; i < existing.size(); i++) next.add(existing.get(i));
            JsonElement item = template(existing);
            // uniqueId acts only on an object item with a primitive id. For example, a copied id
            // "ouro" becomes "ouro_2" when "ouro" is taken.
            uniqueId(item, existing);
            next.add(item);
            replaceCurrent(next);
            // The new item is selected, and the scroll set below brings it into view.
            this.selected = next.size() - 1;
        } else if (isMap()) {
            String key = this.keyField.func_146179_b().trim();
            // An empty key focuses the key field so the admin can type one.
            if (key.isEmpty()) { status("Digite a nova chave no campo abaixo."); this.keyField.func_146195_b(true); return; }
            if (current.getAsJsonObject().has(key)) { status("A chave " + key + " ja existe."); return; }
            // The map's current values feed template, so the new entry copies the last one. In an
            // empty map it gets the blank for this map's name.
            JsonArray values = new JsonArray();
            for (Map.Entry<String, JsonElement> e : current.getAsJsonObject().entrySet()) values.add(e.getValue());
            current.getAsJsonObject().add(key, template(values));
            this.keyField.func_146180_a("");
            // indexOf finds the new key's row in entry order.
            this.selected = keys(current).indexOf(key);
        } else return;
        this.valueFieldRow = -1;
        // Scroll is set to put the selected row three rows from the top, as back does.
        this.scroll = Math.max(0, (this.selected - 3) * ROW_H);
        changed(containerKey());
        rebuild();
    }

    private JsonElement template(JsonArray existing) {
        // A copy of the last entry, or a blank value of the kind the list holds.
        if (existing != null && existing.size() > 0) return new JsonParser().parse(existing.get(existing.size() - 1).toString());
        // In a map, the map's own name picks the blank; in an array, the nearest named key does.
        String key = isMap() ? lastKey() : containerKey();
        if (TEXT_LISTS.contains(key)) return new JsonPrimitive("");
        if (key.equals("dias")) return new JsonPrimitive(1);
        // Maps other than premios get 0. premios and any other list get an empty object.
        if (MAPS.contains(key) && !key.equals("premios")) return new JsonPrimitive(0);
        return new JsonObject();
    }

    private static void uniqueId(JsonElement element, JsonArray existing) {
        if (element == null || !element.isJsonObject() || existing == null) return;
        JsonElement id = element.getAsJsonObject().get("id");
        if (id == null || !id.isJsonPrimitive()) return;
        Set<String> used = new HashSet<String>();
        for (int i = 0; i < existing.size(); i++) {
            JsonElement other = existing.get(i).isJsonObject() ? existing.get(i).getAsJsonObject().get("id") : null;
            // Ids are compared lower-cased, so "Ouro" and "ouro" clash.
            if (other != null && other.isJsonPrimitive()) used.add(other.getAsString().toLowerCase(Locale.ROOT));
        }
        String base = id.getAsString(), candidate = base;
        // Suffixes count up from 2 until one is free, and each is added to the copied id. So
        // copying an item whose id "ouro_2" is taken gives "ouro_2_2".
        for (int n = 2; used.contains(candidate.toLowerCase(Locale.ROOT)); n++) candidate = base + "_" + n;
        element.getAsJsonObject().addProperty("id", candidate);
    }
    /**
     * Reads a typed number: optional sign, digits and one decimal point, which may be typed as a
     * comma. Anything else, empty included, gives null.
     */
    static Double parseNumber(String value) {
        if (value == null) return null;
        String text = value.trim().replace(',', '.');
        // The pattern rejects exponents, hex and a second point. "1,5" reads as 1.5, and ".5" and
        // "5." are accepted, while "1e3" and "" are not.
        if (!text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)")) return null;
        try { return Double.valueOf(text); } catch (NumberFormatException e) { return null; }
    }
    private static String help(String key) {
        String text = key == null ? null : HELP.get(key);
        return text == null ? "" : text;
    }
    private void section(String title, int x, int y, int width) {
        // A column with no width draws no section.
        if (width <= 0) return;
        func_73734_a(x, y, x + width, y + 14, CrowStyle.PANEL_ALT);
        func_73734_a(x, y, x + 3, y + 14, CrowStyle.HEADING);
        text(trim(title, width - 12), x + 7, y + 3, CrowStyle.HEADING);
    }
    private void text(String value, int x, int y, int color) {
        this.field_146289_q.func_78276_b(value, x, y, color);
    }
    private void right(String value, int x, int y, int color) {
        // x is the right edge, so the text ends there.
        this.field_146289_q.func_78276_b(value, x - this.field_146289_q.func_78256_a(value), y, color);
    }
    private void centered(String value, int x, int y, int color) {
        this.field_146289_q.func_78276_b(value, x - this.field_146289_q.func_78256_a(value) / 2, y, color);
    }
    private String trim(String value, int width) {
        return this.field_146289_q.func_78269_a(value == null ? "" : value, Math.max(0, width));
    }

    /**
     * Only objects and arrays can be opened; primitives and JSON null are edited in the value
     * field.
     */
    private static boolean container(JsonElement element) { return element != null && (element.isJsonObject() || element.isJsonArray()); }

    /**
     * Opens the selected row when it holds fields or items.
     */
    private void open() {
        JsonElement current = current();
        List<String> keys = keys(current);
        if (keys.isEmpty() || !container(selectedElement())) return;
        // The clamped selected key is pushed, so current() becomes that child and its list starts
        // at the top.
        this.path.add(keys.get(Math.max(0, Math.min(this.selected, keys.size() - 1))));
        this.selected = 0;
        this.scroll = 0;
        this.valueFieldRow = -1;
        rebuild();
    }
}
