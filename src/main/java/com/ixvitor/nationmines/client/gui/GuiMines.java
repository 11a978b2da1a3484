/*
 * Builds the client-side mines menu from ClientMineCache.snapshot, with sixteen tabs grouped into
 * six top categories, each holding its own sub-tabs. rebuild recreates every button from the
 * snapshot and the current selection. func_146284_a maps button ids to tab switches, or to actions
 * that send passes to the server as MsgMineAction; MenuRequest holds back further actions while
 * one is waiting. Each drawVirtual pass paints a list column on the left and a scrollable details
 * column on the right, and records the list rows it drew in nativeRows so virtualClick can
 * hit-test clicks against the last frame. When the server pushes new data, serverDataUpdated
 * re-reads the mine list and rebuilds the buttons.
 */
package com.ixvitor.nationmines.client.gui;

import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MiningSpeed;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.item.ItemStackCodec;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.service.MineEconomy;
import com.ixvitor.nationmines.service.MineEvents;
import com.ixvitor.nationmines.service.MineService;
import com.ixvitor.nationmines.service.MissionService;
import com.ixvitor.nationmines.service.RankingService;
import com.ixvitor.nationmines.service.RewardService;

import java.awt.Desktop;
import java.net.URI;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Unchecked conversions come from raw lists, such as the wrapped description lines assigned to a
 * List<String> in nativeDetails.
 */
@SuppressWarnings("unchecked")
public final class GuiMines extends ScaledGui {

    /**
     * Ordinals matter here: sub-tab button ids are 10 plus the ordinal, and isExtraTab compares
     * against the SHOP ordinal. Reordering the constants changes both the ids and which tabs use
     * the Entry list.
     */
    private enum Tab {PICKAXES, UPGRADE, MINES, UNLOCK, PASSIVES, SHOP, LEVELS, ACHIEVEMENTS, ENCHANT, BACKPACK, MISSIONS, PRESTIGE, EVENTS, RANK_WEEK, RANK_ALL, STATS}

    // Categorias do menu e suas subabas
    private static final Tab[][] GROUPS = {
            {Tab.PICKAXES, Tab.UPGRADE, Tab.ENCHANT},
            {Tab.MINES, Tab.UNLOCK, Tab.BACKPACK},
            {Tab.PASSIVES, Tab.SHOP},
            {Tab.MISSIONS, Tab.LEVELS, Tab.ACHIEVEMENTS, Tab.PRESTIGE, Tab.STATS},
            {Tab.EVENTS},
            {Tab.RANK_WEEK, Tab.RANK_ALL}
    };
    /**
     * Indexed like GROUPS and lastSub. rebuild adds a " !" mark to index 4 while an event or rare
     * block is active, and to index 2 while a passive confirmation is pending, so those positions
     * must stay Eventos and Passivas.
     */
    private static final String[] GROUP_NAMES = {"Picareta", "Minas", "Passivas", "Progresso", "Eventos", "Ranking"};
    /**
     * Remembers, per group index, the sub-tab last shown so that clicking a category returns to
     * it; each entry starts at its group's first sub-tab.
     */
    private final Tab[] lastSub = {Tab.PICKAXES, Tab.MINES, Tab.PASSIVES, Tab.MISSIONS, Tab.EVENTS, Tab.RANK_WEEK};
    private boolean confirmPrestige; // confirmacao do prestigio (2 cliques)
    /**
     * Reset to 0 whenever the tab or group changes, and clamped to the size of entries() in
     * rebuild, because the list differs per tab.
     */
    private int extraSelection; // item selecionado na lista da categoria (loja/niveis/encantos/mochila/missoes/prestigio/ranking)

    /**
     * Linear search over GROUPS. Every Tab constant appears in exactly one group, so the fallback
     * 0 is only reached by a constant added to the enum without being placed in a group.
     */
    private static int groupOf(Tab t) {
        for (int g = 0; g < GROUPS.length; g++) for (Tab s : GROUPS[g]) if (s == t) return g;
        return 0;
    }

    /**
     * RANK_ALL has no case and takes the default label "Geral". The PASSIVES label gains " !"
     * while the equipped pickaxe has a passive waiting for confirmation, matching the mark on its
     * group button.
     */
    private String subLabel(Tab t) {
        switch (t) {
            case PICKAXES: return "Picaretas";
            case UPGRADE: return "Evoluir";
            case ENCHANT: return "Encantos";
            case MINES: return "Teleporte";
            case UNLOCK: return "Liberar";
            case BACKPACK: return "Mochila e venda";
            case PASSIVES: return passiveConfirmationOpen() ? "Passivas !" : "Passivas";
            case SHOP: return "Loja";
            case MISSIONS: return "Missoes";
            case LEVELS: return "Niveis";
            case ACHIEVEMENTS: return "Conquistas";
            case PRESTIGE: return "Prestigio";
            case EVENTS: return "Eventos e bloco raro";
            case RANK_WEEK: return "Semanal";
            case STATS: return "Estatisticas";
            default: return "Geral";
        }
    }

    /**
     * Sorts passives by MineService.rarityRank, then by name with a pt-BR collator, then by id
     * ignoring case. Example: two passives of equal rank named "Ágil" and "agil" compare equal by
     * name, so their ids decide the order.
     */
    private static final Comparator<MineConfig.PassiveDef> PASSIVE_ORDER = new Comparator<MineConfig.PassiveDef>() {
        // PRIMARY strength counts only base-letter differences, so accents and letter case do not
        // change the order.
        private final Collator names = Collator.getInstance(new Locale("pt", "BR"));

        { this.names.setStrength(Collator.PRIMARY); }

        @Override
        public int compare(MineConfig.PassiveDef first, MineConfig.PassiveDef second) {
            int rarity = Integer.compare(MineService.rarityRank(first.rarity), MineService.rarityRank(second.rarity));
            if (rarity != 0) return rarity;
            // A null name is compared as an empty string instead of being passed to the collator
            // as null.
            int name = this.names.compare(first.name == null ? "" : first.name, second.name == null ? "" : second.name);
            // The id tie-break gives equally named passives of the same rarity a fixed order
            // across sorts.
            return name != 0 ? name : first.id.compareToIgnoreCase(second.id);
        }
    };

    /**
     * Not final: syncPalette reassigns these from CrowStyle before each frame so that palette
     * changes reach the screen. GREEN and RED are reset to the same fixed values each time.
     */
    private static int GOLD = CrowStyle.TEXT, ORANGE = CrowStyle.ACCENT,
            DARK = CrowStyle.BORDER, BG = CrowStyle.BACKGROUND,
            PANEL = CrowStyle.PANEL, CARD = CrowStyle.PANEL_ALT,
            PANEL_HOVER = CrowStyle.SELECTED, TEXT = CrowStyle.SAND,
            MUTED = CrowStyle.MUTED, GREEN = 0xFF83D79A, RED = 0xFFFF8878;
    /**
     * -1 is 0xFFFFFFFF, opaque white; it is used for the name text of the selected catalog row.
     */
    private static final int WHITE = -1;

    /**
     * These measurements feed contentRect, scrollGeometry and mineContentHeight. The native panes
     * use literal offsets such as 34, 44 and 54 instead.
     */
    private static final int HEADER_H = 34;
    private static final int SIDEBAR_W = 0;
    private static final int FOOTER_H = 36;
    private static final int ACTION_W = 170;
    private static final int ACTION_H = 18;
    private static final int MINE_CARD_H = 58;
    private static final int CARD_GAP = 6;

    /**
     * Copies the current CrowStyle colors into the palette fields. drawBackdrop calls it first, so
     * everything drawn later in the same frame uses the same colors.
     */
    private static void syncPalette() {
        GOLD = CrowStyle.TEXT; ORANGE = CrowStyle.ACCENT; DARK = CrowStyle.BORDER;
        BG = CrowStyle.BACKGROUND; PANEL = CrowStyle.PANEL; CARD = CrowStyle.PANEL_ALT;
        PANEL_HOVER = CrowStyle.SELECTED; TEXT = CrowStyle.SAND; MUTED = CrowStyle.MUTED;
        GREEN = 0xFF83D79A; RED = 0xFFFF8878;
    }

    /**
     * Holds one Mine view per enabled definition, in config order. refreshMines rebuilds it, and
     * selected indexes into it.
     */
    private final List<Mine> mines = new ArrayList<>();
    private Tab tab = Tab.MINES;
    /**
     * Index into mines. refreshMines restores it by mine id each time the list is rebuilt, and
     * falls back to 0 when that id is gone.
     */
    private int selected;
    /**
     * Pixel scroll state read by scrollGeometry and written by setScrollTarget. It is kept
     * separate from catalogScroll and detailsScroll, which the native panes use.
     */
    private float scrollPixels, scrollTarget;
    private boolean draggingScroll;
    private int scrollGrabOffset, lastHoveredCard = -1;
    private long lastScrollFrame;
    /**
     * Index into pickaxes() for the Picaretas tab; rebuild clamps it when the config list shrinks.
     */
    private int pickaxeSelection;
    private float passiveScroll;
    private boolean draggingPassives;
    private int passiveGrabOffset;
    /**
     * Filled while drawing and shown in drawForeground. drawVirtual clears it at the start of each
     * frame, and every hovered element clears it before adding its own lines, so the last hovered
     * element drawn wins.
     */
    private final List<String> hoverTooltip = new ArrayList<>();
    private int hoverTooltipTitleColor = GOLD;
    /**
     * Mouse position of the current frame. It is stored so that helpers called without coordinates
     * (nativeValue, nativeSection, drawItemSlot) can still test hover.
     */
    private int frameMouseX, frameMouseY;
    /**
     * Sorted, read-only cache of enabled passives. refreshMines sets it to null so the next
     * enabledPassives call sorts the new config again.
     */
    private List<MineConfig.PassiveDef> passiveCatalog;
    /**
     * Pixel scroll offsets for the list and detail panes. detailsHeight is the content height
     * measured in the last draw and bounds detailsScroll. passiveSelection indexes the
     * enabledPassives order.
     */
    private int catalogScroll, detailsScroll, detailsHeight, passiveSelection;
    /**
     * SECTION_H is the step after a section header: a 14 pixel bar plus a 4 pixel gap. INFO_H
     * sizes the Informacoes toggle.
     */
    private static final int SECTION_H = 18, INFO_H = 21, DROPS_H = 56;
    /**
     * Height of one nativeValue row. nativeDetails sets it per tab, so mine details stretch their
     * rows to the pane while Entry tabs use SECTION_H.
     */
    private int detailRowH = 22;
    /**
     * Target state of the mine description reveal; virtualClick flips it when the Informacoes
     * toggle is clicked.
     */
    private boolean informationExpanded;
    private boolean rotatingPreview;
    /**
     * informationProgress moves toward the target by 0.10 per update and decides how many
     * description lines are revealed. previewYaw is the preview's turn in degrees.
     */
    private float informationProgress, previewYaw;
    /**
     * previewMouseX is the last x seen while rotating the preview. scrollPane names the scrollbar
     * being dragged: 0 none, 1 the list, 2 the details.
     */
    private int previewMouseX, scrollPane;
    /**
     * Clickable rectangles recorded while drawing, each {x, y, width, height, index}; index -1
     * marks the Informacoes toggle. drawVirtual clears the list every frame, so clicks match what
     * was drawn last.
     */
    private final List<int[]> nativeRows = new ArrayList<>();
    /**
     * Whether a passive confirmation was pending at the previous data update; it is used to detect
     * the moment a new one appears.
     */
    private boolean hadPending;
    /**
     * Tracks the outstanding server request and its status text. Action buttons stay disabled
     * while it reports pending.
     */
    private final MenuRequest request = new MenuRequest();

    /**
     * Each call passes the current time to MenuRequest.tick; when that returns true the buttons
     * are rebuilt so their state follows the request. The description reveal moves 0.10 per call,
     * so a full open or close takes ten calls.
     */
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (request.tick(System.currentTimeMillis())) rebuild();
        informationProgress = informationExpanded
                ? Math.min(1.0F, informationProgress + 0.10F)
                : Math.max(0.0F, informationProgress - 0.10F);
    }

    /**
     * Asks ScaledGui for a 900 by 520 virtual canvas, and fills mines at once so the list exists
     * before the first layout.
     */
    public GuiMines() {
        super(900, 520);
        refreshMines();
    }

    /**
     * Turns on key repeat and re-reads the mine list. It opens straight on Passivas when the
     * equipped pickaxe has a passive waiting for confirmation, because that choice locks the
     * passive list.
     */
    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        refreshMines();
        // Seeds hadPending so that the next serverDataUpdated only switches tabs for a
        // confirmation that appears later.
        this.hadPending = passiveConfirmationOpen();
        if (this.hadPending) this.tab = Tab.PASSIVES;
        rebuild();
    }

    /**
     * Runs when a new snapshot arrives: MenuRequest is told of the update, mines are re-read with
     * the selection kept by id, and the buttons are rebuilt.
     */
    public void serverDataUpdated() {
        this.request.dataUpdated(System.currentTimeMillis());
        refreshMines();
        // Switches to Passivas only when the state changes from no pending confirmation to one. A
        // player who leaves that tab while the confirmation stays open is not pulled back on every
        // later update.
        if (passiveConfirmationOpen() && !this.hadPending) this.tab = Tab.PASSIVES;
        this.hadPending = passiveConfirmationOpen();
        rebuild();
    }

    /**
     * Hands a server message to MenuRequest with its arrival time. rebuild then enables the action
     * buttons again once pending() is false, and the footer can show the reply text.
     */
    public void receiveFeedback(String message) {
        this.request.reply(message, System.currentTimeMillis());
        rebuild();
    }

    /**
     * Re-reads enabled mine definitions from the snapshot and keeps the same mine selected by id.
     * Example: with mines a, b, c and b selected, if a becomes disabled the list becomes b, c and
     * selected moves from 1 to 0.
     */
    private void refreshMines() {
        // Drops the cached passive catalog, because the config inside the snapshot may have
        // changed.
        this.passiveCatalog = null;
        // guarda a selecao pelo ID da mina
        String selectedId = !this.mines.isEmpty() && this.selected < this.mines.size() ? this.mines.get(this.selected).id : "";
        this.mines.clear();
        // The config and its mine list can both be absent before the first snapshot; the list then
        // stays empty and selected stays 0.
        if (ClientMineCache.snapshot.config != null && ClientMineCache.snapshot.config.mines != null) {
            for (MineConfig.MineDef definition : ClientMineCache.snapshot.config.mines)
                if (definition != null && definition.enabled) this.mines.add(new Mine(definition));
        }
        this.selected = 0;
        // Ids are matched ignoring case, the same rule mineById uses.
        for (int i = 0; i < this.mines.size(); i++) {
            if (this.mines.get(i).id.equalsIgnoreCase(selectedId)) {
                this.selected = i;
                break;
            }
        }
    }

    /**
     * Turns key repeat back off, pairing with the enable in the init method.
     */
    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    /**
     * Discards and recreates every button from the current snapshot and selection. Selections are
     * clamped first because each list can shrink after an update, and the action buttons below
     * index those lists directly. It runs after every tab change, selection, update and server
     * reply.
     */
    private void rebuild() {
        field_146292_n.clear();
        // clamp against max(0, size-1) keeps each index at 0 for an empty list, so the get calls
        // below still need their own isEmpty checks.
        this.pickaxeSelection = clamp(this.pickaxeSelection, 0, Math.max(0, pickaxes().size() - 1));
        this.passiveSelection = clamp(this.passiveSelection, 0, Math.max(0, enabledPassives().size() - 1));
        this.extraSelection = clamp(this.extraSelection, 0, Math.max(0, entries().size() - 1));
        int group = groupOf(this.tab);
        // abas principais (6)
        boolean eventActive = !ClientMineCache.snapshot.rareMines.isEmpty();
        // The Eventos mark shows when any rare-block mine is listed or any event view is flagged
        // ativo.
        for (MineEvents.View ev : ClientMineCache.snapshot.events) if (ev.ativo) eventActive = true;
        // The top row is laid out over vw-52 so that the HUD toggle (from vw-48, 32 wide) and the
        // close button (from vw-14, 11 wide) fit to its right.
        int[][] main = CrowLayout.tabs(this.vw - 52, GROUP_NAMES.length);
        for (int g = 0; g < GROUP_NAMES.length; g++) {
            // Only the Eventos group (index 4) and the Passivas group (index 2) can carry the " !"
            // mark.
            String label = GROUP_NAMES[g] + (g == 4 && eventActive ? " !" : g == 2 && passiveConfirmationOpen() ? " !" : "");
            // Group buttons use ids 40 to 45; func_146284_a decodes them as id minus 40.
            MineButton b = new MineButton(40 + g, main[g][0], 3, main[g][1], 12, label, null, true);
            b.selected = group == g;
            field_146292_n.add(b);
        }
        // subabas do grupo atual
        Tab[] subs = GROUPS[group];
        // Sub-tab ids are 10 plus the Tab ordinal, which gives 10 to 25 for the sixteen constants,
        // so they never reach the group range that starts at 40.
        int[][] tabs = CrowLayout.tabs(this.vw, subs.length);
        for (int i = 0; i < subs.length; i++) {
            MineButton b = new MineButton(10 + subs[i].ordinal(), tabs[i][0], 20, tabs[i][1], 12, subLabel(subs[i]), null, true);
            b.selected = this.tab == subs[i];
            field_146292_n.add(b);
        }
        // Id 901 sends toggle_hud. The label only changes once a later snapshot flips the hud
        // flag.
        field_146292_n.add(new MineButton(901, this.vw - 48, 3, 32, 11, ClientMineCache.snapshot.hud ? "HUD" : "HUD x"));
        field_146292_n.add(new MineButton(900, this.vw - 14, 3, 11, 11, "X"));
        // Action buttons are 20 tall, so at vh-25 they end 5 pixels above the bottom, below the XP
        // bar and status line that start at vh-44.
        int actionY = this.vh - 25;
        // area dos botoes de acao (coluna da direita)
        int split = nativeSplit();
        // The action column starts 6 pixels right of the list/details split and keeps an 8 pixel
        // right margin.
        int actionX = split + 6, actionW = this.vw - actionX - 8;
        if (this.tab == Tab.MINES || this.tab == Tab.UNLOCK) {
            if (!this.mines.isEmpty()) {
                Mine m = this.mines.get(this.selected);
                // One button id per tab: 302 teleports and 330 unlocks. Teleport needs a ready,
                // unlocked mine with a warp; unlock needs a ready mine that is still locked. A
                // mine whose area is not ready shows Area pendente on both tabs.
                nativeButton(this.tab == Tab.MINES ? 302 : 330, actionX, actionY, actionW,
                        !m.ready ? "Area pendente" : this.tab == Tab.MINES ? "Teleportar" : m.unlocked ? "Liberada" : "Liberar",
                        m.ready && (this.tab == Tab.MINES ? m.unlocked && m.hasWarp : !m.unlocked));
            }
        } else if (this.tab == Tab.PICKAXES && !pickaxes().isEmpty()) {
            MineConfig.PickaxeDef v = pickaxes().get(this.pickaxeSelection);
            boolean owned = ClientMineCache.snapshot.ownedPickaxes.contains(v.id);
            // Label order: the equipped pickaxe offers Desequipar, an owned one Equipar, an
            // unowned shop-only one Abrir loja, and otherwise Comprar. The button is always
            // enabled; no local cost check gates it.
            nativeButton(310, actionX, actionY, actionW, v.id.equalsIgnoreCase(ClientMineCache.snapshot.equippedPickaxe)
                    ? "Desequipar" : owned ? "Equipar" : v.shopOnly ? "Abrir loja" : "Comprar", true);
        } else if (this.tab == Tab.UPGRADE) {
            MineConfig.PickaxeDef v = equippedPickaxe();
            // A rebirth is offered only when upgrades are at their maximum and rebirths remain.
            // When both are maxed, neither condition holds and the button is disabled.
            boolean rebirth = v != null && upgradeLevel(v.id) >= v.maxUpgrades && rebirthLevel(v.id) < v.maxRebirths;
            // This button spans the full width because the Evoluir tab has no list column.
            nativeButton(320, 3, actionY, this.vw - 6, rebirth ? "Fazer rebirth" : "Evoluir picareta",
                    v != null && (upgradeLevel(v.id) < v.maxUpgrades || rebirth));
        } else if (this.tab == Tab.PASSIVES) {
            // durante a confirmacao da lendaria troca os botoes de rolagem pelos de acao
            boolean pending = passiveConfirmationOpen();
            // Spinning requires the equipped pickaxe to be in the owned list.
            boolean owns = equippedPickaxe() != null && ClientMineCache.snapshot.ownedPickaxes.contains(equippedPickaxe().id);
            // Normal spins also need a spin count above zero; luck spins are checked separately on
            // their own button.
            boolean can = owns && ClientMineCache.snapshot.spins > 0;
            // botoes espalhados na largura toda
            if (pending) {
                // While a rolled passive waits, Confirmar (342) and Cancelar (343) replace the
                // three spin buttons and split the width in halves.
                nativeButton(342, 3, actionY, (this.vw - 8) / 2, "Confirmar", true);
                nativeButton(343, this.vw / 2 + 1, actionY, this.vw / 2 - 4, "Cancelar", true);
            } else {
                // Three equal buttons with 2 pixel gaps. Example: vw 400 gives third 130 and
                // buttons at x 3, 135 and 267, the last one 400-10-260 = 130 wide.
                int third = (this.vw - 10) / 3;
                nativeButton(340, 3, actionY, third, "Girar passiva", can);
                nativeButton(341, 5 + third, actionY, third, "Auto ate lendario", can);
                // The luck spin uses luckSpins, separate from normal spins, and shows that count
                // in its label.
                nativeButton(344, 7 + third * 2, actionY, this.vw - 10 - third * 2, "Giro da sorte (" + ClientMineCache.snapshot.luckSpins + ")", owns && ClientMineCache.snapshot.luckSpins > 0);
            }
        } else if (this.tab == Tab.SHOP && !entries().isEmpty()) {
            // extraSelection was clamped to entries() at the top of rebuild, so this get is in
            // range whenever the list is non-empty.
            Entry e = entries().get(this.extraSelection);
            RewardConfig.Data r = rewards();
            if (e.kind.equals("passive")) {
                MineConfig.PassiveDef p = passive(e.id);
                // Passive offers cost normal spins, not money; RewardConfig.passivePrice gives the
                // amount.
                int price = RewardConfig.passivePrice(r, p);
                // The button is disabled when the selected passive is already the one stored for
                // the equipped pickaxe.
                boolean already = equippedPickaxe() != null && e.id.equalsIgnoreCase(ClientMineCache.snapshot.passiveByPickaxe.get(equippedPickaxe().id));
                nativeButton(352, actionX, actionY, actionW, already ? "Ja equipada" : "Comprar por " + price + " giros",
                        !already && equippedPickaxe() != null && ClientMineCache.snapshot.spins >= price);
            } else {
                // compra 1 ou 10 giros de uma vez
                double price = e.kind.equals("luck") ? r.loja.preco_giro_sorte : r.loja.preco_giro;
                // A negative balance is treated as unknown: the buy buttons stay enabled, and
                // shopDetails shows Indisponivel instead of an amount.
                double bal = ClientMineCache.snapshot.balance;
                int half = (actionW - 4) / 2;
                // Example: price 250 makes Comprar 1 need 250 and Comprar 10 need 2500; each
                // button is enabled on its own test.
                nativeButton(350, actionX, actionY, half, "Comprar 1 (" + money(price) + ")", bal < 0 || bal >= price);
                nativeButton(351, actionX + half + 4, actionY, actionW - half - 4, "Comprar 10 (" + money(price * 10) + ")", bal < 0 || bal >= price * 10);
            }
        } else if (this.tab == Tab.ENCHANT && !entries().isEmpty()) {
            // Cost comes from RewardConfig.enchantCost at the current level. With no matching
            // definition the cost is 0 and the button is disabled.
            Entry e = entries().get(this.extraSelection);
            RewardConfig.EnchantDef d = enchantDef(e.id);
            int level = enchantLevel(e.id), cost = d == null ? 0 : RewardConfig.enchantCost(d, level);
            boolean max = d != null && level >= d.max_nivel;
            nativeButton(370, actionX, actionY, actionW, max ? "Nivel maximo" : "Encantar (" + cost + " fragmentos)",
                    !max && d != null && equippedPickaxe() != null && ClientMineCache.snapshot.fragments >= cost);
        } else if (this.tab == Tab.BACKPACK) {
            Entry e = entries().isEmpty() ? null : entries().get(this.extraSelection);
            // 4 botoes distribuidos na largura da coluna
            int quarter = (actionW - 12) / 4;
            // Four buttons share actionW: quarter = (actionW-12)/4 with 4 pixel gaps, and the last
            // takes whatever width is left. Example: actionW 200 gives 47, 47, 47 and 47.
            nativeButton(380, actionX, actionY, quarter, ClientMineCache.snapshot.autoSell ? "Auto: ON" : "Auto: OFF", true);
            // Selling everything needs some value in the inventory or the backpack.
            nativeButton(381, actionX + quarter + 4, actionY, quarter, "Vender tudo", ClientMineCache.snapshot.inventoryValue + ClientMineCache.snapshot.backpackValue > 0);
            boolean item = e != null && e.kind.equals("bp");
            // The third button changes meaning with the selection: on a backpack item it withdraws
            // that item, otherwise it sells the backpack.
            nativeButton(382, actionX + (quarter + 4) * 2, actionY, quarter, item ? "Retirar" : "Vender mochila", item || ClientMineCache.snapshot.backpackValue > 0);
            RewardConfig.Data r = rewards();
            // Levels are indexed from 0, so an upgrade exists while backpackLevel+1 is still a
            // valid index of mochila.niveis. Example: 3 levels at backpackLevel 2 gives 3 < 3,
            // false, so the label is Maxima.
            boolean canUp = r != null && ClientMineCache.snapshot.backpackLevel + 1 < r.mochila.niveis.size();
            nativeButton(383, actionX + (quarter + 4) * 3, actionY, actionW - (quarter + 4) * 3, canUp ? "Melhorar" : "Maxima", canUp);
        } else if (this.tab == Tab.PRESTIGE) {
            RewardConfig.Data r = rewards();
            // Prestige needs the feature switched on, all mines finished and a prestige count
            // below prestigio.maximo.
            boolean can = r != null && r.prestigio.ativo && ClientMineCache.snapshot.finishedAll && ClientMineCache.snapshot.prestige < r.prestigio.maximo;
            // The label switches to the confirmation text after the first click; any other button
            // clears confirmPrestige.
            nativeButton(390, actionX, actionY, actionW, this.confirmPrestige ? "CLIQUE DE NOVO PARA CONFIRMAR" : "Fazer prestigio", can);
        } else if (this.tab == Tab.ACHIEVEMENTS && !entries().isEmpty()) {
            Entry e = entries().get(this.extraSelection);
            // titleKey returns null when the entry carries no title, which disables Usar titulo.
            String key = titleKey(e);
            boolean unlocked = key != null && ClientMineCache.snapshot.titles.contains(key);
            boolean active = key != null && key.equals(ClientMineCache.snapshot.activeTitle);
            int half = (actionW - 4) / 2;
            nativeButton(360, actionX, actionY, half, active ? "Titulo em uso" : "Usar titulo", unlocked && !active);
            // Tirar titulo is enabled whenever some title is active, whichever entry is selected.
            nativeButton(361, actionX + half + 4, actionY, actionW - half - 4, "Tirar titulo", ClientMineCache.snapshot.activeTitle != null && !ClientMineCache.snapshot.activeTitle.isEmpty());
        }
        // Every MineButton is resized to its text; action buttons (ids 300 to 399) also get their
        // style here.
        for (Object value : field_146292_n) if (value instanceof MineButton) {
            MineButton b = (MineButton) value;
            if (b.field_146127_k >= 300 && b.field_146127_k < 400) {
                // AND-ing keeps a button disabled if it already was, and disables every action
                // while a request is pending, so a second click cannot send a duplicate action.
                b.field_146124_l &= !this.request.pending();
                // Every action is styled as primary except Auto ate lendario (341) and Cancelar
                // (343); only Cancelar is styled as danger.
                b.primary = b.field_146127_k != 341 && b.field_146127_k != 343;
                b.danger = b.field_146127_k == 343;
            }
            b.fitToText(this.field_146297_k);
        }
    }

    /**
     * Routes a click by button id: 900 closes, 901 toggles the HUD, 40 to 45 switch groups, 10 to
     * 25 switch sub-tabs, and 300 to 399 become server actions. Actions only send a message; the
     * menu changes when the next snapshot arrives.
     */
    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 900) { playClick(); this.field_146297_k.func_147108_a(null); return; }
        if (button.field_146127_k == 901) { send("toggle_hud", ""); return; }
        // Any button other than the prestige one cancels a half-done prestige confirmation, so the
        // second click must directly follow the first.
        if (button.field_146127_k != 390) this.confirmPrestige = false;
        // grupo (barra principal) e subaba
        if (button.field_146127_k >= 40 && button.field_146127_k < 40 + GROUPS.length) {
            int g = button.field_146127_k - 40;
            // Clicking the group already shown does nothing, which keeps its scroll and selection.
            if (groupOf(this.tab) == g) return;
            // The current sub-tab is saved for its group before leaving, then the target group's
            // saved sub-tab is opened.
            this.lastSub[groupOf(this.tab)] = this.tab;
            this.tab = this.lastSub[g]; // volta para a ultima subaba usada naquele grupo
            // Scroll offsets, the Entry selection, the recorded rows and the preview rotation are
            // reset because they belong to the previous tab's list.
            this.detailsScroll = 0; this.catalogScroll = 0; this.extraSelection = 0; this.nativeRows.clear(); this.rotatingPreview = false;
            playClick(); rebuild(); return;
        }
        // Sub-tab ids are decoded back to the enum by ordinal.
        if (button.field_146127_k >= 10 && button.field_146127_k < 10 + Tab.values().length) {
            if (this.tab == Tab.values()[button.field_146127_k - 10]) return;
            this.tab = Tab.values()[button.field_146127_k - 10];
            // Keeps lastSub in step so that returning to this group later reopens this sub-tab.
            this.lastSub[groupOf(this.tab)] = this.tab;
            this.detailsScroll = 0; this.catalogScroll = 0; this.extraSelection = 0; this.nativeRows.clear(); this.rotatingPreview = false;
            // Also stops any scrollbar drag, so a drag begun on the old tab does not move the new
            // tab's panes.
            this.draggingScroll = false; this.draggingPassives = false; playClick(); rebuild(); return;
        }
        // as acoes sao enviadas ao servidor; o cliente so atualiza com a proxima snapshot
        if (button.field_146127_k == 302) { if (!this.mines.isEmpty()) send("teleport", this.mines.get(clamp(this.selected, 0, this.mines.size() - 1)).id); return; }
        // Ids 310 to 312 are offsets from pickaxeSelection; rebuild creates 310, which is the
        // selected pickaxe. The equipped pickaxe is unequipped; an unowned shop-only one opens its
        // shop page and reports shop_pickaxe; otherwise it is equipped when owned or bought when
        // not.
        if (button.field_146127_k >= 310 && button.field_146127_k < 313) { int i = this.pickaxeSelection + button.field_146127_k - 310;
            if (i < pickaxes().size()) { MineConfig.PickaxeDef p = pickaxes().get(i);
                if (p.id.equalsIgnoreCase(ClientMineCache.snapshot.equippedPickaxe)) send("unequip_pickaxe", p.id);
                else if (p.shopOnly && !ClientMineCache.snapshot.ownedPickaxes.contains(p.id)) { openUrl(p.shopUrl); send("shop_pickaxe", p.id); }
                else send(ClientMineCache.snapshot.ownedPickaxes.contains(p.id) ? "equip_pickaxe" : "buy_pickaxe", p.id); } return; }
        // Ids 330 to 332 count from unlockStart(), which is the selected mine; the bound check
        // guards the offset.
        if (button.field_146127_k >= 330 && button.field_146127_k < 333) { int i = unlockStart() + button.field_146127_k - 330;
            if (i < this.mines.size()) send("unlock", this.mines.get(i).id); return; }
        // Sends rebirth_pickaxe once upgrades reach maxUpgrades and upgrade_pickaxe before that,
        // always with the equipped pickaxe id.
        if (button.field_146127_k == 320) { MineConfig.PickaxeDef current = equippedPickaxe(); if (current != null) send(upgradeLevel(current.id) >= current.maxUpgrades ? "rebirth_pickaxe" : "upgrade_pickaxe", current.id); return; }
        // acoes de passiva usam a picareta equipada
        MineConfig.PickaxeDef equipped = equippedPickaxe();
        // Passive actions target the equipped pickaxe; with none equipped they are sent with an
        // empty id.
        String equippedId = equipped == null ? "" : equipped.id;
        if (button.field_146127_k == 340) { send("spin_passive", equippedId); return; }
        // The auto-spin payload is the pickaxe id followed by |LENDARIO.
        if (button.field_146127_k == 341) { send("auto_spin_passive", equippedId + "|LENDARIO"); return; }
        if (button.field_146127_k == 342) { send("accept_passive", equippedId); return; }
        if (button.field_146127_k == 343) { send("skip_passive", equippedId); return; }
        if (button.field_146127_k == 344) { send("luck_spin", equippedId); return; }
        if (button.field_146127_k == 380) { send("toggle_autosell", ""); return; }
        if (button.field_146127_k == 381) { send("sell_all", ""); return; }
        // Id 382 sells the backpack unless the selected entry is a backpack item; in that case it
        // falls through to the withdraw branch below.
        if (button.field_146127_k == 382 && (entries().isEmpty() || !entries().get(clamp(this.extraSelection, 0, entries().size() - 1)).kind.equals("bp"))) { send("sell_backpack", ""); return; }
        if (button.field_146127_k == 383) { send("backpack_upgrade", ""); return; }
        // Two-step prestige: the first click only arms confirmPrestige and relabels the button;
        // the second click sends prestige and disarms it.
        if (button.field_146127_k == 390) { if (!this.confirmPrestige) { this.confirmPrestige = true; playClick(); rebuild(); } else { this.confirmPrestige = false; send("prestige", ""); } return; }
        // The remaining ids act on the selected entry of the current list, so an empty list leaves
        // nothing to act on.
        List<Entry> list = entries(); if (list.isEmpty()) return;
        Entry entry = list.get(clamp(this.extraSelection, 0, list.size() - 1));
        // Spin purchases send a type and an amount, for example giro|1, or sorte|10 for the
        // ten-pack on a luck entry.
        if (button.field_146127_k == 350 || button.field_146127_k == 351) send("buy_spins", (entry.kind.equals("luck") ? "sorte" : "giro") + "|" + (button.field_146127_k == 351 ? 10 : 1));
        else if (button.field_146127_k == 352) send("buy_passive", entry.id);
        else if (button.field_146127_k == 360) { String key = titleKey(entry); if (key != null) send("select_title", key); }
        else if (button.field_146127_k == 361) send("clear_title", "");
        else if (button.field_146127_k == 370) send("enchant", entry.id);
        else if (button.field_146127_k == 382 && entry.kind.equals("bp")) send("backpack_withdraw", entry.id);
    }

    /**
     * Every server action passes through here. When MenuRequest.begin refuses because another
     * request is open, nothing is sent and no sound plays. After sending, rebuild disables the
     * action buttons for the pending request.
     */
    private void send(String action, String payload) { if (!this.request.begin(System.currentTimeMillis())) return; playClick(); NetworkHandler.CHANNEL.sendToServer(new MsgMineAction(action, payload)); rebuild(); }

    /**
     * A blank or missing per-pickaxe URL falls back to the general shop URL from the config.
     * Browsing is attempted only where Desktop is supported, and any failure, including a
     * malformed URI, is swallowed so the caller still sends its action.
     */
    private void openUrl(String url) {
        String target = url == null || url.trim().isEmpty() ? ClientMineCache.snapshot.config.general.shopUrl : url.trim();
        try { if (Desktop.isDesktopSupported()) Desktop.getDesktop().browse(new URI(target)); } catch (Throwable ignored) { }
    }

    /**
     * Plays the click at 0.28 volume and 1.18 pitch; it is skipped when the game or player object
     * is missing.
     */
    private void playClick() { if (this.field_146297_k != null && this.field_146297_k.field_71439_g != null) this.field_146297_k.field_71439_g.func_85030_a("random.click", 0.28F, 1.18F); }

    /**
     * A quieter, higher click (0.08 volume, 1.65 pitch), used by setScrollTarget as scroll
     * feedback.
     */
    private void playTick() {
        if (this.field_146297_k != null && this.field_146297_k.field_71439_g != null)
            this.field_146297_k.field_71439_g.func_85030_a("random.click", 0.08F, 1.65F);
    }

    /**
     * Refreshes the palette, then paints the real-size window, not the virtual canvas, with the
     * background and CrowStyle scanlines.
     */
    @Override
    protected void drawBackdrop() {
        syncPalette();
        func_73734_a(0, 0, field_146294_l, field_146295_m, BG);
        CrowStyle.scanlines(field_146294_l, field_146295_m);
    }

    /**
     * Draws one frame of the virtual canvas. Per-frame state (tooltip lines, clickable rows, mouse
     * position) is reset first because the helpers below fill it as they draw. Evoluir gets its
     * own layout; every other tab draws the list on the left and the clipped details on the right,
     * then the footer status.
     */
    @Override
    protected void drawVirtual(int mouseX, int mouseY, float partialTicks) {
        this.hoverTooltip.clear();
        this.nativeRows.clear();
        this.frameMouseX = mouseX;
        this.frameMouseY = mouseY;
        func_73734_a(0, 0, this.vw, this.vh, CrowStyle.BACKGROUND);
        // A divider under the group row at y 16 and the border at y 33, just above the content
        // that starts at 34.
        func_73734_a(0, 16, this.vw, 17, CrowStyle.PANEL_ALT);
        func_73734_a(0, 33, this.vw, 34, CrowStyle.BORDER);
        // barra fixa do XP de minerar (acima do status)
        func_73734_a(0, this.vh - 44, this.vw, this.vh, PANEL);
        // The XP bar sits in a 15 pixel band starting at vh-44, with a border rectangle one pixel
        // larger than the inner track.
        func_73734_a(2, this.vh - 44, this.vw - 2, this.vh - 29, CrowStyle.BORDER);
        func_73734_a(3, this.vh - 43, this.vw - 3, this.vh - 30, CrowStyle.PANEL);
        // The fill width comes from MenuMotion.fillWidth over the inner width vw-6, using the
        // current XP and the XP required.
        func_73734_a(3, this.vh - 43, 3 + MenuMotion.fillWidth(this.vw - 6, ClientMineCache.snapshot.miningXp, ClientMineCache.snapshot.xpRequired), this.vh - 30, CrowStyle.SELECTED);
        if (this.tab == Tab.UPGRADE) {
            nativeUpgrade(mouseX, mouseY);
        } else {
            int split = nativeSplit();
            func_73734_a(0, 34, split, this.vh - 44, CrowStyle.PANEL);
            func_73734_a(split - 1, 34, split + 1, this.vh - 44, CrowStyle.BORDER);
            nativeCatalog(mouseX, mouseY);
            // Clips the details to the right column, from y 35 and vh-80 tall, so scrolled content
            // never paints over the tabs or footer.
            beginClip(split + 2, 35, this.vw - split - 4, Math.max(0, this.vh - 80));
            // a lista rolavel mantem uma margem para que a ultima barra nao encoste no rodape
            int top = 39 - this.detailsScroll;
            // nativeDetails returns the y below its last row; subtracting the start and adding 8
            // gives the content height that the clamp and the scrollbar use. Example: start 39 and
            // end 400 give 369.
            this.detailsHeight = nativeDetails(split + 6, top, this.vw - split - 12, mouseX, mouseY) - top + 8;
            endClip();
            // Clamped after drawing because the height is only known now; the view is vh-84 tall.
            // Example: vh 300 and height 369 allow scrolling from 0 to 153.
            this.detailsScroll = clamp(this.detailsScroll, 0, Math.max(0, this.detailsHeight - (this.vh - 84)));
            drawDetailScrollbar();
        }
        // status centralizado no rodape
        String status = this.request.text(System.currentTimeMillis());
        // With no request text, the footer shows level, XP, spins and luck spins instead.
        if (status.isEmpty()) status = "Nivel " + ClientMineCache.snapshot.miningLevel + "  |  XP " + compact(ClientMineCache.snapshot.miningXp) + " / " + compact(ClientMineCache.snapshot.xpRequired) + "  |  Giros " + ClientMineCache.snapshot.spins + "  |  Sorte " + ClientMineCache.snapshot.luckSpins;
        // The text is orange while a request is pending and normal otherwise, trimmed to the
        // canvas width.
        drawCentered(trim(status, this.vw - 16), this.vw / 2, this.vh - 39, this.request.pending() ? ORANGE : TEXT);
        // Hovering the status band replaces any other tooltip with the full status, plus a note
        // while a request is waiting.
        if (inside(mouseX, mouseY, 4, this.vh - 42, this.vw - 8, 13)) { this.hoverTooltip.clear(); this.hoverTooltip.add(status);
            if (this.request.pending()) this.hoverTooltip.add("Aguardando resposta do servidor. Nao e necessario clicar novamente."); }
    }

    // ---- motor nativo do menu: clique e rolagem pelos retangulos calculados no desenho ----
    private int nativeSplit() {
        // CrowLayout.boundary with 45 gives the x where the list column ends; buttons, clicks and
        // scrolling all use this same value.
        return CrowLayout.boundary(this.vw, 45);
    }

    /**
     * Row count of the list column: entries on Entry tabs, pickaxes on Picaretas, enabled passives
     * on Passivas, and mines otherwise. It must agree with the list nativeCatalog draws, because
     * the scroll limits use count*22.
     */
    private int nativeCount() { if (isExtraTab()) return entries().size(); return this.tab == Tab.PICKAXES ? pickaxes().size() : this.tab == Tab.PASSIVES ? enabledPassives().size() : this.mines.size(); }

    /**
     * Action buttons are 20 tall and at least 11 wide, even when the computed width is smaller.
     */
    private void nativeButton(int id, int x, int y, int w, String text, boolean enabled) { MineButton b = new MineButton(id, x, y, Math.max(11, w), 20, text); b.field_146124_l = enabled; field_146292_n.add(b); }

    /**
     * Draws a 14 pixel header bar with a 3 pixel heading strip at its left; callers then advance
     * by SECTION_H to leave a gap. A zero or negative width draws nothing.
     */
    private void nativeSection(String label, int x, int y, int w) {
        if (w <= 0) return;
        func_73734_a(x, y, x + w, y + 14, CrowStyle.PANEL_ALT);
        func_73734_a(x, y, x + 3, y + 14, CrowStyle.HEADING);
        drawString(trim(label, w - 12), x + 7, y + 3, CrowStyle.HEADING);
        // A full-label tooltip appears only when the label was trimmed and the mouse is over the
        // header inside the content band 35 to vh-44, so headers scrolled under the tabs or footer
        // do not react.
        if (!label.equals(trim(label, w - 12)) && inside(this.frameMouseX, this.frameMouseY, x, y, w, 14) && this.frameMouseY >= 35 && this.frameMouseY < this.vh - 44) {
            this.hoverTooltip.clear();
            this.hoverTooltip.add(label);
        }
    }

    /**
     * Draws the scrollable list column between y 54 and vh-48 in 22 pixel rows. Rows wholly
     * outside the band are skipped. Partly visible rows are drawn under a clip and recorded with
     * only their visible part, so clicks cannot land on the hidden part.
     */
    private void nativeCatalog(int mx, int my) {
        int w = nativeSplit() - 10, top = 54, bottom = this.vh - 48;
        // The header names the list; Entry tabs without their own header fall back to subLabel.
        nativeSection(this.tab == Tab.SHOP ? "Loja de giros e passivas" : this.tab == Tab.LEVELS ? "Recompensas por nivel" : this.tab == Tab.ACHIEVEMENTS ? "Conquistas e titulos" : (this.tab == Tab.MINES || this.tab == Tab.UNLOCK) ? "Minas disponiveis" : subLabel(this.tab), 4, 38, w);
        int count = nativeCount();
        // Example: 20 rows are 440 pixels; with vh 300 the band is 198 tall, so catalogScroll
        // stays between 0 and 242.
        this.catalogScroll = clamp(this.catalogScroll, 0, Math.max(0, count * 22 - (bottom - top)));
        List<MineConfig.PassiveDef> catalog = enabledPassives();
        beginClip(4, top, w, Math.max(0, bottom - top));
        // Row i starts at top + i*22 minus the scroll. A row ending at or above top, or starting
        // at or below bottom, is skipped.
        for (int i = 0; i < count; i++) { int y = top + i * 22 - this.catalogScroll; if (y + 22 <= top || y >= bottom) continue;
            // Each tab keeps its own selection index, so switching between Picaretas, Passivas and
            // the mine tabs keeps each choice.
            boolean selectedRow = isExtraTab() ? i == this.extraSelection : this.tab == Tab.PICKAXES ? i == this.pickaxeSelection : this.tab == Tab.PASSIVES ? i == this.passiveSelection : i == this.selected;
            // Hover is tested only against the visible part of the row.
            boolean hover = inside(mx, my, 4, Math.max(top, y), w, Math.min(bottom, y + 22) - Math.max(top, y));
            func_73734_a(4, y, 4 + w, y + 22, hover ? CrowStyle.SELECTED : CrowStyle.PANEL_ALT);
            func_73734_a(4, y + 21, 4 + w, y + 22, CrowStyle.BORDER);
            // The selected row is painted over the hover fill and gets a 2 pixel accent strip at
            // its left edge.
            if (selectedRow) { func_73734_a(4, y, 4 + w, y + 22, CrowStyle.SELECTED); func_73734_a(4, y, 6, y + 22, CrowStyle.ACCENT); }
            String name;
            // Entry names may carry color codes from entryName. On Passivas, undiscovered passives
            // are prefixed with the dark gray code.
            if (isExtraTab()) { Entry v = entries().get(i); name = entryName(v); drawEntryIcon(v, 8, y + 4); }
            else if (this.tab == Tab.PICKAXES) { MineConfig.PickaxeDef v = pickaxes().get(i); name = v.name; MineIcon.fromKey(v.icon).draw(this.field_146297_k, 8, y + 4, 14, 1.0F); }
            else if (this.tab == Tab.PASSIVES) { MineConfig.PassiveDef v = catalog.get(i); name = (ClientMineCache.snapshot.discoveredPassives.contains(v.id) ? "" : "\u00a78") + v.name; PassiveIcon.fromId(v.id).draw(this.field_146297_k, 8, y + 4, 14); }
            else { Mine v = this.mines.get(i); name = v.name; v.icon.draw(this.field_146297_k, 8, y + 4, 14, 1.0F); }
            // Names start at x 26, after the 14 pixel icon, and are trimmed to w-28.
            drawString(trim(name, w - 28), 26, y + 7, selectedRow ? WHITE : CrowStyle.TEXT);
            // Trimmed names get a tooltip, except while a passive confirmation is open.
            if (hover && !passiveConfirmationOpen() && !name.equals(trim(name, w - 28))) { this.hoverTooltip.clear(); this.hoverTooltip.add(name); }
            // While a passive confirmation is open, Passivas rows are not recorded, so the list
            // cannot change selection until the player confirms or cancels.
            if (this.tab != Tab.PASSIVES || !passiveConfirmationOpen()) this.nativeRows.add(new int[]{4, Math.max(top, y), w, Math.min(bottom, y + 22) - Math.max(top, y), i});
        }
        endClip();
        // An empty list shows a placeholder instead of rows.
        if (count == 0) drawString(trim("Nada configurado", w - 8), 8, top + 7, CrowStyle.MUTED);
        int extent = count * 22, view = Math.max(1, bottom - top);
        // The thumb is view squared over extent, with an 8 pixel floor. Example: view 198 with 20
        // rows (440) gives 89; at the maximum scroll of 242 its top is 54 + 109 = 163, so it ends
        // at the band bottom, 252.
        if (extent > view) { int thumb = Math.max(8, view * view / extent); int sy = top + (view - thumb) * this.catalogScroll / Math.max(1, extent - view); func_73734_a(nativeSplit() - 4, top, nativeSplit() - 2, bottom, CrowStyle.PANEL_ALT); func_73734_a(nativeSplit() - 4, sy, nativeSplit() - 2, sy + thumb, CrowStyle.ACCENT); }
    }

    /**
     * Draws one label/value row of detailRowH and returns the y for the next row. Both texts share
     * one line when they fit with 14 pixels to spare; otherwise the label goes top-left and the
     * value bottom-right, each trimmed to w-8.
     */
    private int nativeValue(String label, String value, int x, int y, int w) {
        int rh = this.detailRowH, available = Math.max(0, w - 8), valueWidth = this.field_146289_q.func_78256_a(value);
        func_73734_a(x, y, x + w, y + rh, CrowStyle.PANEL_ALT);
        func_73734_a(x, y + rh - 1, x + w, y + rh, CrowStyle.BORDER);
        // Centers 8 pixel text vertically, but keeps it at least 1 pixel from the top. Example: rh
        // 22 gives textY = y+7.
        int textY = y + Math.max(1, (rh - 8) / 2);
        if (this.field_146289_q.func_78256_a(label) + valueWidth + 14 <= w) {
            drawString(label, x + 4, textY, CrowStyle.MUTED);
            drawRight(value, x + w - 4, textY, CrowStyle.TEXT);
        } else {
            // rotulo e valor longos ficam em duas linhas
            drawString(trim(label, available), x + 4, y + 2, CrowStyle.MUTED);
            // The second line is placed rh-10 below the row top, and never less than 10.
            drawRight(trim(value, available), x + w - 4, y + Math.max(10, rh - 10), CrowStyle.TEXT);
        }
        // Hovering inside the content band shows the label and value untrimmed, replacing any
        // earlier tooltip.
        if (inside(this.frameMouseX, this.frameMouseY, x, y, w, rh) && this.frameMouseY >= 35 && this.frameMouseY < this.vh - 44) { this.hoverTooltip.clear(); this.hoverTooltip.add(label); this.hoverTooltip.add(value); }
        return y + rh;
    }

    private int nativeParagraph(String text, int x, int y, int w) { for (Object line : this.field_146289_q.func_78271_c(text == null ? "" : text, Math.max(12, w))) { drawString(String.valueOf(line), x, y, CrowStyle.TEXT); y += 11; } return y; }

    /**
     * Draws the right pane for the current tab starting at y, and returns the y after the last
     * row, which drawVirtual turns into detailsHeight.
     */
    private int nativeDetails(int x, int y, int w, int mx, int my) {
        if (isExtraTab()) {
            // Entry tabs use compact 18 pixel rows.
            this.detailRowH = SECTION_H;
            List<Entry> list = entries();
            // rewards() is checked here once, so the Entry detail methods below read it without
            // checking again.
            if (list.isEmpty() || rewards() == null) return nativeParagraph("Nada configurado ainda.", x, y + 4, w);
            Entry e = list.get(clamp(this.extraSelection, 0, list.size() - 1));
            if (this.tab == Tab.SHOP) return shopDetails(e, x, y, w);
            if (this.tab == Tab.LEVELS) return levelDetails(e, x, y, w);
            if (this.tab == Tab.ENCHANT) return enchantDetails(e, x, y, w);
            if (this.tab == Tab.BACKPACK) return backpackDetails(e, x, y, w);
            if (this.tab == Tab.MISSIONS) return missionDetails(e, x, y, w);
            if (this.tab == Tab.PRESTIGE) return prestigeDetails(e, x, y, w);
            if (this.tab == Tab.EVENTS) return eventDetails(e, x, y, w);
            if (this.tab == Tab.RANK_WEEK || this.tab == Tab.RANK_ALL) return rankDetails(e, x, y, w);
            if (this.tab == Tab.STATS) return statsDetails(e, x, y, w);
            // ACHIEVEMENTS is the only Entry tab left at this point; it lists both mine goals and
            // achievements.
            return achievementDetails(e, x, y, w);
        }
        if (this.tab == Tab.MINES || this.tab == Tab.UNLOCK) {
            if (this.mines.isEmpty()) return y;
            Mine m = this.mines.get(this.selected);
            // Liberar adds two rows for the money and TP costs, so the row height is computed for
            // 7 rows instead of 5.
            int rows = this.tab == Tab.UNLOCK ? 7 : 5;
            // The row height comes from CrowLayout.rowHeight, given what CrowLayout.remaining
            // returns for vh-84 and 95, the row count and 22.
            this.detailRowH = CrowLayout.rowHeight(CrowLayout.remaining(this.vh - 84, 95), rows, 22);
            nativeSection(m.name, x, y, w); y += SECTION_H;
            y = nativeValue("Acesso", !m.ready ? "Area pendente" : m.unlocked ? "Liberado" : "Bloqueado", x, y, w);
            y = nativeValue("Nivel", String.valueOf(m.level), x, y, w);
            y = nativeValue("Cooldown", m.cooldownSeconds + "s", x, y, w);
            y = nativeValue("Jogadores", String.valueOf(m.online), x, y, w);
            y = nativeValue("Bonus de drop", format(m.dropBonus) + "%", x, y, w);
            if (this.tab == Tab.UNLOCK) {
                y = nativeValue("Dinheiro", "$" + format(m.moneyCost), x, y, w);
                y = nativeValue("TP", String.valueOf(m.tpCost), x, y, w);
            }
            y += 4;
            String info = (this.informationExpanded ? "- " : "+ ") + "Informacoes";
            int bw = Math.min(w, this.field_146289_q.func_78256_a(info) + 8);
            // The Informacoes toggle is INFO_H-5 = 16 pixels tall and only as wide as its label
            // plus 8.
            boolean hover = inside(mx, my, x, y, bw, INFO_H - 5);
            CrowStyle.styledButton(this.field_146289_q, info, x, y, bw, INFO_H - 5, this.informationExpanded, hover, true, false, false, false);
            // The toggle is recorded with index -1 only while it lies fully inside the content
            // band, so a toggle scrolled under the tabs or footer cannot be clicked.
            if (y >= 35 && y + INFO_H - 5 <= this.vh - 44) this.nativeRows.add(new int[]{x, y, bw, INFO_H - 5, -1});
            y += INFO_H - 4;
            List<String> lines = this.field_146289_q.func_78271_c(m.description == null ? "" : m.description, Math.max(12, w - 8));
            int visible = Math.round(lines.size() * 11 * this.informationProgress);
            for (int i = 0; i < lines.size() && i * 11 + 9 <= visible; i++) drawString(lines.get(i), x + 4, y + i * 11, CrowStyle.TEXT);
            // The pane grows with the reveal, so the Drops section below slides down while the
            // text opens.
            y += visible + 4;
            nativeSection("Drops", x, y, w); y += SECTION_H;
            // Drops are laid out in 38 pixel columns and 42 pixel rows. Example: w 200 gives 5
            // columns; 7 drops take 2 rows and add 84, and with no drops 14 is added.
            int cols = Math.max(1, w / 38), i = 0; for (MineConfig.DropDef d : m.definition.drops) { drawItemSlot(x + (i % cols) * 38, y + (i / cols) * 42, 34, d); i++; } return y + (i == 0 ? 14 : ((i + cols - 1) / cols) * 42);
        }
        // Pickaxe details show power as the base plus 2 per upgrade; e.g. power 10 at upgrade 3
        // shows 16.
        if (this.tab == Tab.PICKAXES) { if (pickaxes().isEmpty()) return y; MineConfig.PickaxeDef v = pickaxes().get(this.pickaxeSelection); nativeSection(v.name, x, y, w); y += SECTION_H;
            y = nativeValue("Poder", String.valueOf(v.power + upgradeLevel(v.id) * 2), x, y, w);
            // Speed reads INSTA once MiningSpeed.instantUnlocked accepts the upgrade level;
            // otherwise it is previewSpeed for that upgrade and rebirth level.
            y = nativeValue("Velocidade", MiningSpeed.instantUnlocked(upgradeLevel(v.id)) ? "INSTA" : format(previewSpeed(v, upgradeLevel(v.id), rebirthLevel(v.id))) + "x", x, y, w);
            y = nativeValue("Durabilidade", "Indestrutivel", x, y, w); y = nativeProgress("Upgrade", upgradeLevel(v.id), v.maxUpgrades, x, y, w); y = nativeValue("Rebirth", rebirthLevel(v.id) + " / " + v.maxRebirths, x, y, w);
            y = nativeValue("Preco", "$" + format(v.moneyCost) + " + " + v.tpCost + " TP", x, y, w);
            // The passive shown is the one stored for this pickaxe in passiveByPickaxe, looked up
            // by id.
            MineConfig.PassiveDef passive = passive(ClientMineCache.snapshot.passiveByPickaxe.get(v.id));
            return nativeValue("Passiva", passive == null ? "Nenhuma" : passive.name, x, y, w); }
        // Passivas reutiliza o painel de detalhes: confirmacao, status, tabela e informacoes.
        MineConfig.PickaxeDef v = equippedPickaxe();
        // Passivas reuses this pane. A pending passive for the equipped pickaxe takes priority
        // over the list selection, so the confirmation shows what would be gained.
        MineConfig.PassiveDef pending = v == null ? null : passive(ClientMineCache.snapshot.pendingPassiveByPickaxe.get(v.id));
        List<MineConfig.PassiveDef> list = enabledPassives();
        MineConfig.PassiveDef shown = pending != null ? pending : list.isEmpty() ? null : list.get(this.passiveSelection);
        nativeSection(pending == null ? "Efeitos da passiva" : "Confirmar nova passiva", x, y, w);
        y += SECTION_H;
        y = nativeValue("Giros", String.valueOf(ClientMineCache.snapshot.spins) + " \u00a76(+" + ClientMineCache.snapshot.luckSpins + " da sorte)", x, y, w);
        RewardConfig.Data rw = rewards();
        // The legendary guarantee bar appears only when pity is active, showing pity as progress
        // toward pity.giros.
        if (rw != null && rw.pity.ativo) y = nativeProgress("Garantia lendaria", ClientMineCache.snapshot.pity, rw.pity.giros, x, y, w);
        // Counts discovered passives among the enabled ones only, so disabled passives found
        // earlier do not inflate the ratio.
        int found = 0; for (MineConfig.PassiveDef p : enabledPassives()) if (ClientMineCache.snapshot.discoveredPassives.contains(p.id)) found++;
        y = nativeValue("Colecao", found + " / " + enabledPassives().size() + " descobertas", x, y, w);
        // With no pending passive and an empty catalog, there is nothing to describe.
        if (shown == null) return nativeParagraph("Nenhuma passiva configurada.", x, y + 4, w);
        if (!ClientMineCache.snapshot.discoveredPassives.contains(shown.id)) y = nativeValue("Descoberta", "\u00a78Ainda nao (gire para descobrir)", x, y, w);
        y = nativeValue("Nome", shown.name, x, y, w);
        // During a confirmation, the current passive is shown next to the pending one for
        // comparison.
        if (pending != null) { MineConfig.PassiveDef current = passive(ClientMineCache.snapshot.passiveByPickaxe.get(v.id)); y = nativeValue("Passiva atual", current == null ? "Nenhuma" : current.name, x, y, w); }
        y = nativeValue("Raridade", rarityText(shown.rarity), x, y, w);
        y = nativeValue("Blocos extras", "+" + shown.extraBlocks, x, y, w);
        y = nativeValue("Drop", format(shown.dropBonus) + "%", x, y, w);
        y = nativeValue("Dinheiro", format(shown.moneyBonus) + "%", x, y, w);
        y = nativeValue("XP", format(shown.xpBonus) + "%", x, y, w);
        y = nativeValue("Velocidade", format(shown.speedBonus) + "%", x, y, w);
        y = nativeValue("Chance", format(shown.procChance) + "%", x, y, w);
        y = nativeValue("Duracao", shown.durationSeconds + "s", x, y, w);
        y = nativeValue("Intervalo", shown.cooldownSeconds + "s", x, y, w);
        return nativeParagraph(shown.description, x, y + 4, w);
    }

    /**
     * A row of an Entry tab: kind selects how it is drawn and handled, id is a key whose meaning
     * depends on kind (config id, level number or list index), and name is the display text.
     */
    private static final class Entry { final String kind, id, name; Entry(String kind, String id, String name) { this.kind = kind; this.id = id; this.name = name; } }
    /**
     * Entry tabs are SHOP through STATS in enum order; PASSIVES comes before SHOP and uses its own
     * list.
     */
    private boolean isExtraTab() { return this.tab.ordinal() >= Tab.SHOP.ordinal() && this.tab != Tab.PASSIVES; }
    /**
     * Rewards can be null before the server sends them; entries() then returns an empty list.
     */
    private RewardConfig.Data rewards() { return ClientMineCache.snapshot.rewards; }

    // Lista da categoria selecionada. Os dados vem do snapshot autoritario do servidor.
    private List<Entry> entries() {
        // Builds a new list from the snapshot on each call. It is called several times per frame
        // and per click, so an index stays meaningful only while the snapshot is unchanged between
        // calls.
        List<Entry> out = new ArrayList<>();
        RewardConfig.Data r = rewards();
        if (r == null || !isExtraTab()) return out;
        // The shop always offers the two spin types first, then each enabled passive whose price
        // is above zero.
        if (this.tab == Tab.SHOP) {
            out.add(new Entry("spin", "giro", "Giro de passiva"));
            out.add(new Entry("luck", "sorte", "Giro da sorte"));
            for (MineConfig.PassiveDef p : enabledPassives())
                if (RewardConfig.passivePrice(r, p) > 0) out.add(new Entry("passive", p.id, p.name));
        } else if (this.tab == Tab.LEVELS) {
            // Level entries store the level number as their id; entryDone and levelDetails parse
            // it back.
            for (RewardConfig.LevelReward l : r.niveis.lista) out.add(new Entry("level", String.valueOf(l.nivel), "Nivel " + l.nivel));
            // The repeating reward is listed only with a positive interval, which levelDetails
            // then divides by.
            if (r.niveis.repetir.a_cada > 0 && !r.niveis.repetir.empty()) out.add(new Entry("repeat", "", "A cada " + r.niveis.repetir.a_cada + " niveis"));
        } else if (this.tab == Tab.ENCHANT) {
            // The enchant name carries the current level in Roman numerals, so it updates with
            // each snapshot.
            for (RewardConfig.EnchantDef d : r.encantamentos) out.add(new Entry("enchant", d.id, d.nome + " " + roman(enchantLevel(d.id))));
        } else if (this.tab == Tab.BACKPACK) {
            // The first backpack row is the summary; items follow, keyed by their backpack key.
            out.add(new Entry("bpsum", "", "Resumo: mochila e venda"));
            for (MineEconomy.BackpackItem b : ClientMineCache.snapshot.backpack) out.add(new Entry("bp", b.key, b.name + " x" + b.count));
        } else if (this.tab == Tab.MISSIONS) {
            List<MissionService.View> ms = ClientMineCache.snapshot.missions;
            // Mission and ranking rows use their list index as id, so the detail methods re-check
            // the index against the current list.
            for (int i = 0; i < ms.size(); i++) out.add(new Entry("mission", String.valueOf(i), (ms.get(i).weekly ? "[Semanal] " : "[Diaria] ") + ms.get(i).nome));
        } else if (this.tab == Tab.PRESTIGE) {
            out.add(new Entry("pme", "", "Seu prestigio"));
            // One row per prestige level from 1 to prestigio.maximo; there are none when the
            // maximum is 0.
            for (int i = 1; i <= r.prestigio.maximo; i++) out.add(new Entry("plevel", String.valueOf(i), "Prestigio " + roman(i)));
        } else if (this.tab == Tab.EVENTS) {
            out.add(new Entry("rare", "", "Bloco raro"));
            // Only enabled events are listed; the rare-block row always comes first.
            for (MineEvents.View v : ClientMineCache.snapshot.events) if (v.habilitado) out.add(new Entry("event", v.id, v.nome));
        } else if (this.tab == Tab.STATS) {
            out.add(new Entry("sgeral", "", "Geral"));
            out.add(new Entry("seco", "", "Economia"));
            out.add(new Entry("sevent", "", "Eventos, grupo e ranking"));
            out.add(new Entry("srare", "", "Blocos raros"));
            // Per-mine statistics rows, one per enabled mine, follow the four fixed summary rows.
            for (Mine m : this.mines) out.add(new Entry("smine", m.id, m.name));
        } else if (this.tab == Tab.RANK_WEEK || this.tab == Tab.RANK_ALL) {
            out.add(new Entry("rinfo", "", this.tab == Tab.RANK_WEEK ? "Premios e regras" : "Como funciona"));
            List<RankingService.Row> rows = this.tab == Tab.RANK_WEEK ? ClientMineCache.snapshot.rankWeek : ClientMineCache.snapshot.rankAll;
            for (int i = 0; i < rows.size(); i++) out.add(new Entry("rank", String.valueOf(i), "#" + (i + 1) + " " + rows.get(i).name));
        } else {
            // Mine goals that point to a mine missing from the enabled list are left out; the
            // finale and the achievements follow.
            for (RewardConfig.MineGoal g : r.minas) {
                Mine m = mineById(g.mina);
                if (m != null) out.add(new Entry("mine", g.mina, "Concluir " + m.name));
            }
            out.add(new Entry("finale", "zerar", "ZERAR todas as minas"));
            for (RewardConfig.Achievement a : r.conquistas) out.add(new Entry("ach", a.id, a.nome));
        }
        return out;
    }

    /**
     * Case-insensitive id lookup among enabled mines; returns null when the mine is absent or
     * disabled.
     */
    private Mine mineById(String id) { for (Mine m : this.mines) if (m.id.equalsIgnoreCase(id)) return m; return null; }

    // ---------------- helpers das categorias ----------------
    private boolean entryDone(Entry e) {
        // Decides the completed color and the check icon for a row. Level ids must be numeric,
        // which holds for the ones entries() builds.
        if (e.kind.equals("level")) return ClientMineCache.snapshot.claimedLevels.contains(Integer.valueOf(e.id));
        if (e.kind.equals("mine")) return ClientMineCache.snapshot.completedMines.contains(e.id);
        if (e.kind.equals("finale")) return ClientMineCache.snapshot.finishedAll;
        if (e.kind.equals("ach")) return ClientMineCache.snapshot.achievements.contains(e.id);
        // A stale index past the end of the mission list counts as not done.
        if (e.kind.equals("mission")) { int i = Integer.parseInt(e.id); return i < ClientMineCache.snapshot.missions.size() && ClientMineCache.snapshot.missions.get(i).done; }
        // Prestige level n is done once the player's prestige is at least n.
        if (e.kind.equals("plevel")) return ClientMineCache.snapshot.prestige >= Integer.parseInt(e.id);
        // An enchant counts as done at its maximum level.
        if (e.kind.equals("enchant")) { RewardConfig.EnchantDef d = enchantDef(e.id); return d != null && enchantLevel(e.id) >= d.max_nivel; }
        // Kinds with no notion of completion, such as shop or ranking rows, are never done.
        return false;
    }

    /**
     * Looks up an enchant definition by id ignoring case; returns null without rewards or a match.
     */
    private RewardConfig.EnchantDef enchantDef(String id) { RewardConfig.Data r = rewards(); if (r != null) for (RewardConfig.EnchantDef d : r.encantamentos) if (d.id.equalsIgnoreCase(id)) return d; return null; }

    /**
     * Levels missing from the snapshot count as 0.
     */
    private int enchantLevel(String id) { Integer v = ClientMineCache.snapshot.enchants.get(id); return v == null ? 0 : v.intValue(); }

    /**
     * Numerals cover 0 to 10, with 0 shown as an empty string. Other values, including negatives,
     * fall back to digits; e.g. 12 gives "12".
     */
    private static String roman(int n) { String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"}; return n >= 0 && n < r.length ? r[n] : String.valueOf(n); }

    // Tempo restante em texto
    private String timeLeft(long ms) {
        // Delegates the formatting of a millisecond span to RewardService.duration.
        return RewardService.duration(ms);
    }

    /**
     * Index 0 is empty so that configured days 1 to 7 index directly, 1 being segunda.
     */
    private static final String[] DAYS = {"", "segunda", "terca", "quarta", "quinta", "sexta", "sabado", "domingo"};

    // O efeito de um encantamento num nivel (texto legivel)
    private String enchantEffect(RewardConfig.EnchantDef d, int level) {
        // Level 0 and below have no effect, so no 0% text is built.
        if (level <= 0) return "Nenhum (nivel 0)";
        // The effect scales linearly. Example: valor_por_nivel 0.5 at level 3 gives 1.5, shown as
        // 1.5%.
        double v = d.valor_por_nivel * level;
        if (d.tipo.equals("EXPLOSAO")) return formatPercent(v) + "% de chance de quebrar ate " + d.blocos + " blocos em volta";
        if (d.tipo.equals("DINHEIRO")) return "+" + formatPercent(v) + "% de dinheiro por bloco";
        if (d.tipo.equals("DROP")) return "+" + formatPercent(v) + "% de chance nos drops";
        if (d.tipo.equals("XP")) return "+" + formatPercent(v) + "% de XP de mineracao";
        if (d.tipo.equals("GIRO")) return formatPercent(v) + "% por bloco de ganhar 1 giro";
        if (d.tipo.equals("FRAGMENTO")) return "+" + formatPercent(v) + "% de chance de fragmento";
        // Unknown types show only the number.
        return formatPercent(v);
    }

    // Detalhe de um encantamento: o que faz, o efeito agora, o proximo nivel e o custo.
    private int enchantDetails(Entry e, int x, int y, int w) {
        // rewards() is non-null here, as checked in nativeDetails.
        RewardConfig.Data r = rewards();
        RewardConfig.EnchantDef d = enchantDef(e.id);
        // An entry whose definition has left the config shows nothing.
        if (d == null) return y;
        int level = enchantLevel(d.id);
        MineConfig.PickaxeDef pick = equippedPickaxe();
        nativeSection("Encantamento: " + d.nome, x, y, w);
        y += SECTION_H;
        y = nativeValue("Picareta equipada", pick == null ? "\u00a7cNenhuma" : pick.name, x, y, w);
        y = nativeProgress("Nivel", level, d.max_nivel, x, y, w);
        y = nativeValue("Efeito agora", enchantEffect(d, level), x, y, w);
        // The next-level and cost rows appear only below the maximum; the fragment count turns
        // green when it covers the cost.
        if (level < d.max_nivel) {
            int cost = RewardConfig.enchantCost(d, level);
            y = nativeValue("No proximo nivel", "\u00a7a" + enchantEffect(d, level + 1), x, y, w);
            y = nativeValue("Custo", "\u00a7b" + cost + " " + r.fragmentos.nome.toLowerCase(), x, y, w);
            y = nativeValue("Seus fragmentos", (ClientMineCache.snapshot.fragments >= cost ? "\u00a7a" : "\u00a7c") + ClientMineCache.snapshot.fragments, x, y, w);
        } else
            y = nativeValue("Status", "\u00a7aNIVEL MAXIMO", x, y, w);
        y += 4;
        y = nativeParagraph("\u00a7e" + d.descricao, x, y, w);
        return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7f" + r.fragmentos.nome + " caem sozinhos enquanto voce minera ("
                + formatPercent(r.fragmentos.chance) + "% por bloco, mais em eventos e com o encanto Garimpeiro). Clique em ENCANTAR para gastar fragmentos e subir o nivel. O encantamento fica na picareta EQUIPADA (cada picareta tem os seus) e aparece na descricao do item. Os bonus somam com passiva, conquistas e prestigio.", x, y + 4, w);
    }

    // Detalhe de um item da mochila ou o resumo de mochila e venda.
    private int backpackDetails(Entry e, int x, int y, int w) {
        // Non-bp kinds, i.e. the summary row, show the backpack overview; bp rows show a single
        // item.
        RewardConfig.Data r = rewards();
        if (!e.kind.equals("bp")) {
            int level = ClientMineCache.snapshot.backpackLevel;
            nativeSection("Mochila e venda", x, y, w);
            y += SECTION_H;
            y = nativeValue("Auto-venda", ClientMineCache.snapshot.autoSell ? "\u00a7aLIGADA" : "\u00a7cDESLIGADA", x, y, w);
            // A capacity of 0 means no backpack has been bought yet, so no usage bar is drawn.
            if (ClientMineCache.snapshot.backpackCapacity > 0) y = nativeProgress("Mochila (nivel " + level + ")", ClientMineCache.snapshot.backpackUsed, ClientMineCache.snapshot.backpackCapacity, x, y, w);
            else y = nativeValue("Mochila", "\u00a77Ainda nao comprada", x, y, w);
            y = nativeValue("Itens da mochila valem", "\u00a7a" + money(ClientMineCache.snapshot.backpackValue), x, y, w);
            y = nativeValue("Itens do inventario valem", "\u00a7a" + money(ClientMineCache.snapshot.inventoryValue), x, y, w);
            // The tax and daily-limit rows appear only when configured above zero; the explanation
            // text below follows the same conditions.
            if (r != null && r.venda.imposto > 0) y = nativeValue("Imposto nas vendas", "\u00a7c" + formatPercent(r.venda.imposto) + "%", x, y, w);
            if (r != null && r.venda.limite_diario > 0) y = nativeProgress("Vendido hoje (limite)", ClientMineCache.snapshot.soldToday, r.venda.limite_diario, x, y, w);
            // Shows the next level's capacity and price when one exists, by the same index rule as
            // the Melhorar button.
            if (r != null && level + 1 < r.mochila.niveis.size()) {
                RewardConfig.BackpackLevel next = r.mochila.niveis.get(level + 1);
                y = nativeValue("Proximo nivel", next.capacidade + " itens por " + money(next.preco), x, y, w);
            }
            y += 4;
            return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7f"
                    + "\u00a7eAUTO-VENDA\u00a7f: ligada, todo drop que tem preco vira dinheiro na hora (nem entra no inventario). "
                    + "\u00a7eVENDER TUDO\u00a7f: vende de uma vez o que tiver preco no inventario e na mochila. "
                    + "\u00a7eMOCHILA\u00a7f: quando o inventario enche, os drops vao para ela em vez de sumir. Melhore para guardar mais. Itens sem preco nunca sao vendidos."
                    + (r != null && r.venda.imposto > 0 ? " Toda venda paga \u00a7c" + formatPercent(r.venda.imposto) + "% de imposto\u00a7f." : "")
                    + (r != null && r.venda.limite_diario > 0 ? " Voce pode vender ate \u00a7e" + money(r.venda.limite_diario) + " por dia\u00a7f; depois disso a auto-venda para e os drops vao pro inventario/mochila ate meia-noite." : ""),
                    x, y, w);
        }
        MineEconomy.BackpackItem item = null;
        // Finds the item by key; with duplicates the last match wins, and an item gone since the
        // list was built shows nothing.
        for (MineEconomy.BackpackItem b : ClientMineCache.snapshot.backpack) if (b.key.equals(e.id)) item = b;
        if (item == null) return y;
        nativeSection(item.name, x, y, w);
        y += SECTION_H;
        y = nativeValue("Quantidade na mochila", String.valueOf(item.count), x, y, w);
        y = nativeValue("Preco de venda", item.price > 0 ? "\u00a7a" + money(item.price) + " cada" : "\u00a77nao vende", x, y, w);
        // The total is unit price times count; e.g. 12.5 each times 8 gives 100.
        y = nativeValue("Vale no total", item.price > 0 ? "\u00a7a" + money(item.price * item.count) : "-", x, y, w);
        return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fClique em RETIRAR para colocar este item no seu inventario (o que nao couber continua na mochila). VENDER TUDO vende o inventario e a mochila de uma vez.", x, y + 4, w);
    }

    private String missionHow(MissionService.View m) {
        // The mission's mine is shown by display name when enabled, by raw id when not, and as any
        // mine when none is set.
        String mine = m.mina != null && !m.mina.isEmpty() ? (mineById(m.mina) == null ? m.mina : mineById(m.mina).name) : "qualquer mina";
        String t = m.tipo;
        // Explains each mission type in words; an unknown type gives an empty hint.
        if (t.equals("BLOCOS") || t.equals("BLOCOS_MINA")) return "Quebre blocos em " + mine + ". Cada bloco conta 1.";
        if (t.equals("PASSIVA")) return "Toda vez que a passiva da sua picareta ATIVAR (mensagem 'ATIVADA') conta 1. Tenha uma passiva equipada e minere.";
        if (t.equals("GIROS")) return "Gire passivas na aba Passivas (giro normal, auto ou da sorte). Cada giro conta 1.";
        if (t.equals("RAROS")) return "Drops raros sao itens com chance de 10% ou menos. Minere ate eles cairem.";
        if (t.equals("DINHEIRO")) return "Conta o dinheiro que voce ganha por bloco minerado.";
        if (t.equals("NIVEL")) return "Cada nivel de mineracao que voce subir conta 1.";
        if (t.equals("BLOCO_RARO")) return "Quebre um BLOCO RARO antes de todo mundo. Eles nascem nos resets das minas e aparecem no chat.";
        if (t.equals("VENDA")) return "Venda itens da mina (auto-venda ou VENDER TUDO em Minas > Mochila e venda). Conta o valor vendido.";
        if (t.equals("FRAGMENTOS")) return "Junte fragmentos minerando. Cada fragmento conta 1.";
        if (t.equals("ENCANTAR")) return "Suba o nivel de qualquer encantamento em Picareta > Encantos.";
        if (t.equals("EVENTO")) return "Minere enquanto algum EVENTO estiver ativo (veja a aba Eventos). Cada bloco conta 1.";
        return "";
    }

    // Detalhe de uma missao: progresso, recompensa, como fazer e quando troca.
    private int missionDetails(Entry e, int x, int y, int w) {
        // The id is a list index from entries(); if the list is shorter after an update, nothing
        // is shown.
        int i = Integer.parseInt(e.id);
        if (i >= ClientMineCache.snapshot.missions.size()) return y;
        MissionService.View m = ClientMineCache.snapshot.missions.get(i);
        nativeSection(m.nome, x, y, w);
        y += SECTION_H;
        y = nativeValue("Tipo", m.weekly ? "\u00a7dSemanal" : "\u00a7bDiaria", x, y, w);
        y = nativeValue("Status", m.done ? "\u00a7aCOMPLETA" : "\u00a7eEm andamento", x, y, w);
        y = nativeProgress("Progresso", m.progress, m.meta, x, y, w);
        // Time left uses the week end for weekly missions and the day end otherwise.
        y = nativeValue("Troca em", timeLeft(m.weekly ? ClientMineCache.snapshot.weekEndsInMs : ClientMineCache.snapshot.dayEndsInMs), x, y, w);
        if (m.xp_passe > 0) y = nativeValue("XP do passe", "\u00a73+" + m.xp_passe, x, y, w);
        // Copies the mission's reward fields into a RewardConfig.Reward so rewardRows can draw
        // them; rows appear only when something is granted.
        RewardConfig.Reward rw = new RewardConfig.Reward();
        rw.dinheiro = m.dinheiro; rw.giros = m.giros; rw.giros_sorte = m.giros_sorte; rw.fragmentos = m.fragmentos; rw.tp = m.tp;
        if (!rw.empty()) y = rewardRows(rw, x, y, w);
        y += 4;
        y = nativeParagraph("\u00a7eComo fazer: \u00a7f" + missionHow(m), x, y, w);
        return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fTodo dia (meia-noite) voce recebe missoes diarias novas e toda segunda-feira missoes semanais novas, sorteadas. O progresso conta sozinho e o premio cai na hora que completar, incluindo o XP do PASSE DE BATALHA. Missoes completas ate agora: \u00a7a" + ClientMineCache.snapshot.missionsDone + "\u00a7f.", x, y + 4, w);
    }

    // Detalhe de um nivel de prestigio + tudo que o prestigio representa.
    private int prestigeDetails(Entry e, int x, int y, int w) {
        RewardConfig.Data r = rewards();
        // rewards() is non-null here, as checked in nativeDetails.
        RewardConfig.Prestige p = r.prestigio;
        int now = ClientMineCache.snapshot.prestige;
        if (e.kind.equals("plevel")) {
            int level = Integer.parseInt(e.id);
            nativeSection("Prestigio " + roman(level), x, y, w);
            y += SECTION_H;
            // Status reads done once reached, Proximo for exactly the next level, and Bloqueado
            // beyond that.
            y = nativeValue("Status", now >= level ? "\u00a7aFEITO" : now + 1 == level ? "\u00a7eProximo" : "\u00a77Bloqueado", x, y, w);
            // The cost of reaching level n is prestigeCost at n-1, the same index the summary uses
            // for the next prestige from the current count.
            y = nativeValue("Custo", "\u00a7a" + money(RewardConfig.prestigeCost(r, level - 1)), x, y, w);
            // Titles are listed per level starting at index 0; a level beyond the list has no
            // title row.
            if (level <= p.titulos.size()) y = nativeValue("Titulo", colored(p.titulos.get(level - 1)), x, y, w);
            // Bonuses stack linearly; e.g. bonus_dinheiro 5 at level 3 gives +15% money.
            y = nativeValue("Bonus total neste prestigio", "\u00a7a+" + formatPercent(p.bonus_dinheiro * level) + "% dinheiro", x, y, w);
            y = nativeValue("", "\u00a7b+" + formatPercent(p.bonus_xp * level) + "% XP \u00a7e+" + formatPercent(p.bonus_drop * level) + "% drop \u00a7d+" + formatPercent(p.bonus_fragmentos * level) + "% fragmentos", x, y, w);
            return rewardRows(p.premio, x, y, w);
        }
        nativeSection("Seu prestigio", x, y, w);
        y += SECTION_H;
        y = nativeProgress("Prestigio", now, p.maximo, x, y, w);
        y = nativeValue("Bonus atual", "\u00a7a+" + formatPercent(p.bonus_dinheiro * now) + "% dinheiro \u00a7b+" + formatPercent(p.bonus_xp * now) + "% XP", x, y, w);
        y = nativeValue("", "\u00a7e+" + formatPercent(p.bonus_drop * now) + "% drop \u00a7d+" + formatPercent(p.bonus_fragmentos * now) + "% fragmentos", x, y, w);
        // The requirement and cost rows appear only before the maximum is reached.
        if (now < p.maximo) {
            y = nativeValue("Requisito", ClientMineCache.snapshot.finishedAll ? "\u00a7aMinas zeradas" : "\u00a7cZerar todas as minas", x, y, w);
            double cost = RewardConfig.prestigeCost(r, now);
            // Green when the balance covers the cost, red otherwise.
            y = nativeValue("Custo", (ClientMineCache.snapshot.balance >= cost ? "\u00a7a" : "\u00a7c") + money(cost), x, y, w);
        }
        y += 4;
        y = nativeParagraph("\u00a7cO QUE RESETA: \u00a7fnivel de mineracao (volta pro 1), as metas de blocos das minas e o ZERAR"
                + (p.resetar_recompensas_nivel ? " (as recompensas de nivel podem ser pegas de novo)" : "") + ".", x, y, w);
        y = nativeParagraph("\u00a7aO QUE FICA: \u00a7fpicaretas, upgrades, rebirths, passivas, encantamentos, giros, fragmentos, conquistas, titulos, mochila e minas ja liberadas (mas elas pedem o nivel de novo).", x, y + 2, w);
        return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fDepois de ZERAR as minas, pague o custo e clique em FAZER PRESTIGIO (dois cliques para confirmar). Voce ganha bonus PERMANENTES que somam a cada prestigio, um titulo novo e o premio. Ai e so zerar de novo para o proximo.", x, y + 2, w);
    }

    // O efeito de um evento em texto legivel
    private String eventEffect(MineEvents.View v) {
        // Whole-number values print without decimals: 2.0 shows x2, 1.5 shows x1.5.
        String n = v.valor == Math.rint(v.valor) ? String.valueOf((long) v.valor) : String.valueOf(v.valor);
        if (v.tipo.equals("DINHEIRO")) return "Dinheiro por bloco x" + n;
        if (v.tipo.equals("XP")) return "XP de mineracao x" + n;
        if (v.tipo.equals("DROP")) return "Chance dos drops x" + n;
        if (v.tipo.equals("FRAGMENTOS")) return "Chance de fragmentos x" + n;
        // For GIROS the value is a percent chance per block, not a multiplier.
        if (v.tipo.equals("GIROS")) return n + "% por bloco de ganhar 1 giro";
        if (v.tipo.equals("BLOCO_RARO")) return "Chance de bloco raro x" + n;
        return v.tipo;
    }

    // Detalhe de um evento (ou do bloco raro): o que e, efeito, quando, onde, como participar.
    private int eventDetails(Entry e, int x, int y, int w) {
        RewardConfig.Data r = rewards();
        // Event times are measured against eventNow from the snapshot, not the local clock.
        long base = ClientMineCache.snapshot.eventNow;
        if (e.kind.equals("rare")) {
            nativeSection("Bloco raro", x, y, w);
            y += SECTION_H;
            y = nativeValue("Agora", ClientMineCache.snapshot.rareMines.isEmpty() ? "\u00a77Nenhum no momento" : "\u00a7d" + join(ClientMineCache.snapshot.rareMines, ", "), x, y, w);
            y = nativeValue("Chance por reset de mina", formatPercent(r.bloco_raro.chance_por_reset) + "%", x, y, w);
            y = nativeValue("Voce ja quebrou", String.valueOf(ClientMineCache.snapshot.rareBlocksFound), x, y, w);
            // Without tiers the rare block's own reward is listed; with tiers, each tier gets a
            // section with its share of the total weight.
            if (r.bloco_raro.tiers.isEmpty())
                y = rewardRows(r.bloco_raro, x, y, w);
            else {
                double total = 0;
                // Example: weights 70, 25 and 5 sum to 100 and give 70%, 25% and 5%; a zero total
                // shows 0% instead of dividing.
                for (RewardConfig.RareTier t : r.bloco_raro.tiers) total += t.peso;
                for (RewardConfig.RareTier t : r.bloco_raro.tiers) {
                    y += 4;
                    nativeSection(colored(t.nome) + " \u00a77(" + formatPercent(total <= 0 ? 0 : t.peso * 100 / total) + "% dos blocos raros)", x, y, w);
                    y += SECTION_H;
                    y = rewardRows(t, x, y, w);
                }
            }
            return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fToda vez que uma mina reseta, pode nascer um BLOCO RARO num lugar aleatorio dela. O chat avisa a mina e o bloco solta particulas brilhando. O PRIMEIRO jogador que quebrar ganha o premio acima e o servidor inteiro fica sabendo. Voce precisa ter acesso a mina. Fique de olho no chat e no HUD!", x, y + 4, w);
        }
        MineEvents.View v = null;
        // Looks up the event by id in the snapshot; the last match wins, and a removed event shows
        // nothing.
        for (MineEvents.View ev : ClientMineCache.snapshot.events) if (ev.id.equals(e.id)) v = ev;
        if (v == null) return y;
        nativeSection(v.nome, x, y, w);
        y += SECTION_H;
        // Active events show the time until ateMs; inactive ones show the time until proximoMs
        // when it is positive, and Sem horario otherwise.
        y = nativeValue("Status", v.ativo ? "\u00a7a\u00a7lATIVO \u00a7f(acaba em " + timeLeft(v.ateMs - base) + ")"
                : v.proximoMs > 0 ? "\u00a77Comeca em " + timeLeft(v.proximoMs - base) : "\u00a77Sem horario", x, y, w);
        y = nativeValue("Efeito", "\u00a7e" + eventEffect(v), x, y, w);
        y = nativeValue("Onde", v.mina == null || v.mina.isEmpty() ? "Todas as minas" : (mineById(v.mina) == null ? v.mina : mineById(v.mina).name), x, y, w);
        StringBuilder days = new StringBuilder();
        // An empty or missing day list means every day; values outside 1 to 7 print as numbers.
        if (v.dias == null || v.dias.isEmpty()) days.append("todo dia");
        else for (Integer d : v.dias) { if (days.length() > 0) days.append(", "); days.append(d >= 1 && d <= 7 ? DAYS[d] : String.valueOf(d)); }
        y = nativeValue("Quando", days + " as " + v.inicio, x, y, w);
        y = nativeValue("Duracao", v.duracao_minutos + " minutos", x, y, w);
        y += 4;
        y = nativeParagraph("\u00a7e" + v.descricao, x, y, w);
        y = nativeParagraph("\u00a77COMO PARTICIPAR: \u00a7f" + (v.como_participar == null || v.como_participar.isEmpty() ? "Minere durante o horario do evento. O bonus e automatico." : v.como_participar), x, y + 2, w);
        return nativeParagraph("\u00a78Horario de Brasilia. O chat avisa quando comeca e termina.", x, y + 2, w);
    }

    // Estatisticas nunca resetam. Geral / economia / eventos / raros / por mina.
    private int statsDetails(Entry e, int x, int y, int w) {
        // Stats can be missing for a player with no data yet, which shows a placeholder.
        PlayerMineData.Stats s = ClientMineCache.snapshot.stats;
        RewardConfig.Data r = rewards();
        if (s == null) return nativeParagraph("Sem dados ainda. Minere um pouco!", x, y + 4, w);
        if (e.kind.equals("sgeral")) {
            nativeSection("Geral", x, y, w);
            y += SECTION_H;
            y = nativeValue("Blocos quebrados (total)", compact(ClientMineCache.snapshot.totalBlocksBroken), x, y, w);
            y = nativeValue("Nivel de mineracao", String.valueOf(ClientMineCache.snapshot.miningLevel), x, y, w);
            y = nativeValue("Prestigio", ClientMineCache.snapshot.prestige > 0 ? "\u00a7d" + roman(ClientMineCache.snapshot.prestige) : "0", x, y, w);
            y = nativeValue("Minas concluidas", ClientMineCache.snapshot.completedMines.size() + (ClientMineCache.snapshot.finishedAll ? " \u00a7a(ZERADO)" : ""), x, y, w);
            y = nativeValue("Conquistas", String.valueOf(ClientMineCache.snapshot.achievements.size()), x, y, w);
            y = nativeValue("Missoes completas", String.valueOf(ClientMineCache.snapshot.missionsDone), x, y, w);
            y = nativeValue("Giros feitos", String.valueOf(ClientMineCache.snapshot.passiveRolls), x, y, w);
            y = nativeValue("Passivas descobertas", String.valueOf(ClientMineCache.snapshot.discoveredPassives.size()), x, y, w);
            y = nativeValue("Drops raros achados", String.valueOf(ClientMineCache.snapshot.rareDropsFound), x, y, w);
            y = nativeValue("Fragmentos juntados", compact(s.fragmentsTotal), x, y, w);
            y = nativeValue("Encantamentos melhorados", String.valueOf(s.enchantsBought), x, y, w);
            // firstSeen is an epoch millisecond value and is printed only when positive.
            if (s.firstSeen > 0) y = nativeValue("Minerando desde", new SimpleDateFormat("dd/MM/yyyy").format(new Date(s.firstSeen)), x, y, w);
            return nativeParagraph("\u00a77Suas estatisticas nunca resetam, nem no prestigio. Os blocos por mina estao na lista a esquerda.", x, y + 4, w);
        }
        if (e.kind.equals("seco")) {
            nativeSection("Economia", x, y, w);
            y += SECTION_H;
            y = nativeValue("Dinheiro ganho minerando", "\u00a7a" + money(ClientMineCache.snapshot.moneyEarned), x, y, w);
            y = nativeValue("Dinheiro ganho vendendo", "\u00a7a" + money(s.moneySold), x, y, w);
            if (s.taxPaid > 0) y = nativeValue("Imposto pago nas vendas", "\u00a7c" + money(s.taxPaid), x, y, w);
            y = nativeValue("Gasto na loja (giros/mochila)", "\u00a7e" + money(s.moneySpentShop), x, y, w);
            y = nativeValue("Giros comprados", String.valueOf(s.spinsBought), x, y, w);
            y = nativeValue("Giros da sorte comprados", String.valueOf(s.luckBought), x, y, w);
            y = nativeValue("Passivas compradas", String.valueOf(s.passivesBought), x, y, w);
            if (r != null && r.venda.limite_diario > 0) y = nativeValue("Vendido hoje", money(ClientMineCache.snapshot.soldToday) + " / " + money(r.venda.limite_diario), x, y, w);
            return y;
        }
        if (e.kind.equals("sevent")) {
            nativeSection("Eventos, grupo e ranking", x, y, w);
            y += SECTION_H;
            y = nativeValue("Eventos que voce participou", String.valueOf(s.eventsJoined.size()), x, y, w);
            y = nativeValue("Blocos durante eventos", compact(s.eventBlocks), x, y, w);
            y = nativeValue("Blocos minerando em grupo", compact(s.groupBlocks), x, y, w);
            int g = ClientMineCache.snapshot.groupNow;
            // The group count g excludes the player, so the row shows g+1 players. The bonus is g
            // times bonus_por_jogador, capped at bonus_maximo; e.g. g 2 at 5 per player with max
            // 20 gives +10%.
            if (r != null && r.grupo.ativo) y = nativeValue("Minerando junto agora", g > 0 ? "\u00a7a" + (g + 1) + " jogadores (+" + formatPercent(Math.min(r.grupo.bonus_maximo, g * r.grupo.bonus_por_jogador)) + "%)" : "\u00a77so voce", x, y, w);
            y = nativeValue("Melhor posicao na semana", s.bestWeekPos > 0 ? "#" + s.bestWeekPos : "-", x, y, w);
            y = nativeValue("Vezes no top 3 da semana", String.valueOf(s.top3Weeks), x, y, w);
            y = nativeValue("Semanas no ranking", String.valueOf(s.weeksPlayed), x, y, w);
            if (r != null && r.grupo.ativo) y = nativeParagraph("\u00a77BONUS DE GRUPO: \u00a7fminerar na MESMA mina que outros jogadores da \u00a7a+" + formatPercent(r.grupo.bonus_por_jogador) + "% \u00a7fde dinheiro e XP por jogador junto (max \u00a7a+" + formatPercent(r.grupo.bonus_maximo) + "%\u00a7f). Conta quem quebrou bloco na mina nos ultimos " + r.grupo.janela_segundos + " segundos.", x, y + 4, w);
            return y;
        }
        if (e.kind.equals("srare")) {
            nativeSection("Blocos raros", x, y, w);
            y += SECTION_H;
            y = nativeValue("Total quebrados", String.valueOf(ClientMineCache.snapshot.rareBlocksFound), x, y, w);
            y = nativeValue("Comuns", "\u00a7a" + s.rareCommon, x, y, w);
            y = nativeValue("Epicos", "\u00a75" + s.rareEpic, x, y, w);
            y = nativeValue("Lendarios", "\u00a76" + s.rareLegendary, x, y, w);
            return y;
        }
        // The remaining kind is smine: all-time blocks from stats and this-prestige blocks from
        // the snapshot, with missing keys counted as 0.
        Mine m = mineById(e.id);
        Integer total = s.blocksByMine.get(e.id), now = ClientMineCache.snapshot.mineBlocks.get(e.id);
        nativeSection(m == null ? e.id : m.name, x, y, w);
        y += SECTION_H;
        y = nativeValue("Blocos nesta mina (sempre)", compact(total == null ? 0 : total.intValue()), x, y, w);
        y = nativeValue("Blocos neste prestigio", compact(now == null ? 0 : now.intValue()), x, y, w);
        y = nativeValue("Concluida", ClientMineCache.snapshot.completedMines.contains(e.id) ? "\u00a7aSim" : "\u00a77Nao", x, y, w);
        return y;
    }

    // Ranking semanal / geral e os premios configurados.
    private int rankDetails(Entry e, int x, int y, int w) {
        RewardConfig.Data r = rewards();
        boolean week = this.tab == Tab.RANK_WEEK;
        // Picks the weekly or all-time row list to match the tab.
        List<RankingService.Row> rows = week ? ClientMineCache.snapshot.rankWeek : ClientMineCache.snapshot.rankAll;
        if (e.kind.equals("rank")) {
            // Rank ids are indices; if the list is shorter after an update, nothing is shown.
            int i = Integer.parseInt(e.id);
            if (i >= rows.size()) return y;
            RankingService.Row row = rows.get(i);
            nativeSection("#" + (i + 1) + " " + row.name, x, y, w);
            y += SECTION_H;
            y = nativeValue(week ? "Blocos nesta semana" : "Blocos no total", compact(row.value), x, y, w);
            y = nativeValue("Nivel de mineracao", String.valueOf(row.level), x, y, w);
            y = nativeValue("Prestigio", row.prestige > 0 ? "\u00a7d" + roman(row.prestige) : "0", x, y, w);
            // Only the top three weekly rows can show a prize, looked up by the position string 1
            // to 3.
            if (week && i < 3) {
                RewardConfig.RankPrize prize = r.ranking.premios.get(String.valueOf(i + 1));
                if (prize != null) {
                    y += 4;
                    nativeSection("Se fechar agora ganha", x, y, w); y += SECTION_H;
                    if (!prize.sufixo.isEmpty()) y = nativeValue("Suffix da semana", colored(prize.sufixo), x, y, w);
                    y = rewardRows(prize, x, y, w);
                }
            }
            return y;
        }
        // The all-time ranking has no prizes and shows only the player's total.
        if (!week) {
            nativeSection("Ranking geral", x, y, w);
            y += SECTION_H;
            y = nativeValue("Seus blocos no total", compact(ClientMineCache.snapshot.totalBlocksBroken), x, y, w);
            return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fO ranking geral mostra quem mais minerou desde sempre (blocos totais). Nao tem premio: e o placar de honra. Para premios veja o ranking SEMANAL.", x, y + 4, w);
        }
        nativeSection("Ranking semanal", x, y, w);
        y += SECTION_H;
        y = nativeValue("Sua posicao", ClientMineCache.snapshot.myWeekPos > 0 ? "#" + ClientMineCache.snapshot.myWeekPos : "\u00a77fora do ranking", x, y, w);
        y = nativeValue("Seus blocos na semana", compact(ClientMineCache.snapshot.myWeekBlocks), x, y, w);
        y = nativeValue("Fecha em", timeLeft(ClientMineCache.snapshot.weekEndsInMs) + " \u00a77(segunda 00:00)", x, y, w);
        y = nativeValue("Minimo para premio", compact(r.ranking.minimo_blocos) + " blocos", x, y, w);
        // Lists the prizes for positions 1 to 3, skipping any that are not configured.
        for (int p = 1; p <= 3; p++) {
            RewardConfig.RankPrize prize = r.ranking.premios.get(String.valueOf(p));
            if (prize == null) continue;
            y += 4;
            nativeSection(p + "o lugar", x, y, w); y += SECTION_H;
            if (!prize.sufixo.isEmpty()) y = nativeValue("Suffix (1 semana)", colored(prize.sufixo), x, y, w);
            y = rewardRows(prize, x, y, w);
        }
        if (!ClientMineCache.snapshot.lastWinners.isEmpty()) {
            y += 4;
            nativeSection("Ganhadores da semana passada", x, y, w); y += SECTION_H;
            for (String win : ClientMineCache.snapshot.lastWinners) {
                // Each winner string is position|name|blocks, and entries with fewer than three
                // parts are skipped. Example: 1|abc|1500 becomes the row 1o lugar with abc (1.50K
                // blocos).
                String[] p = win.split("\\|");
                if (p.length >= 3) y = nativeValue(p[0] + "o lugar", p[1] + " \u00a77(" + compact(Double.parseDouble(p[2])) + " blocos)", x, y, w);
            }
        }
        return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fCada bloco que voce quebra em qualquer mina conta 1 ponto na semana. Toda segunda 00:00 (Brasilia) o ranking fecha: o top 1, 2 e 3 ganham os premios acima e o SUFFIX fica com eles a semana inteira. Quem estiver offline recebe ao entrar.", x, y + 4, w);
    }

    /**
     * Passive offers are prefixed with the first two characters of rarityText, which are its color
     * code, so the name takes the rarity color; e.g. LENDARIO gives the gold code.
     */
    private String entryName(Entry e) {
        if (e.kind.equals("passive")) { MineConfig.PassiveDef p = passive(e.id); return (p == null ? "" : rarityText(p.rarity).substring(0, 2)) + e.name; }
        if (e.kind.equals("luck")) return "\u00a76" + e.name;
        if (e.kind.equals("spin")) return "\u00a7d" + e.name;
        // The finale row is gold until done and green afterwards; other rows turn green once done.
        if (e.kind.equals("finale")) return (entryDone(e) ? "\u00a7a" : "\u00a76") + e.name;
        return (entryDone(e) ? "\u00a7a" : "") + e.name;
    }

    /**
     * Passives use their own icon and mine goals use the mine's icon. A missing mine falls through
     * to the generic icons, which mark shop rows, completed rows, level rows and locked rows.
     */
    private void drawEntryIcon(Entry e, int x, int y) {
        if (e.kind.equals("passive")) { PassiveIcon.fromId(e.id).draw(this.field_146297_k, x, y, 14); return; }
        if (e.kind.equals("mine")) { Mine m = mineById(e.id); if (m != null) { m.icon.draw(this.field_146297_k, x, y, 14, 1.0F); return; } }
        MineIcon icon = e.kind.equals("spin") ? MineIcon.STAR : e.kind.equals("luck") ? MineIcon.ENERGY
                : e.kind.equals("finale") ? MineIcon.STAR : entryDone(e) ? MineIcon.CHECK
                : e.kind.equals("level") || e.kind.equals("repeat") ? MineIcon.QUESTS : MineIcon.LOCKED;
        icon.draw(this.field_146297_k, x, y, 14, 1.0F);
    }

    // Chave do titulo de uma entrada (null = esta entrada nao tem titulo)
    private String titleKey(Entry e) {
        // Title keys are zerar for the finale, mina:<id> for a mine goal and conquista:<id> for an
        // achievement. A blank configured title gives null, so that entry grants no selectable
        // title.
        RewardConfig.Data r = rewards();
        if (r == null) return null;
        if (e.kind.equals("finale")) return r.zerar.titulo.trim().isEmpty() ? null : "zerar";
        if (e.kind.equals("mine")) {
            for (RewardConfig.MineGoal g : r.minas) if (g.mina.equalsIgnoreCase(e.id))
                return g.titulo.trim().isEmpty() ? null : "mina:" + g.mina;
        }
        if (e.kind.equals("ach")) {
            for (RewardConfig.Achievement a : r.conquistas) if (a.id.equalsIgnoreCase(e.id))
                return a.titulo.trim().isEmpty() ? null : "conquista:" + a.id;
        }
        return null;
    }

    // Texto do titulo pela chave
    private String titleOf(String key) {
        // Reverses titleKey: finds the configured title text for a key, matching mina: and
        // conquista: keys ignoring case. Unknown keys give an empty string.
        RewardConfig.Data r = rewards();
        if (r == null || key == null || key.isEmpty()) return "";
        if (key.equals("zerar")) return r.zerar.titulo;
        if (key.startsWith("mina:")) for (RewardConfig.MineGoal g : r.minas)
            if (("mina:" + g.mina).equalsIgnoreCase(key)) return g.titulo;
        if (key.startsWith("conquista:")) for (RewardConfig.Achievement a : r.conquistas)
            if (("conquista:" + a.id).equalsIgnoreCase(key)) return a.titulo;
        return "";
    }

    /**
     * Money and color formatting are delegated to RewardService.
     */
    private String money(double value) { return RewardService.money(value); }
    private String colored(String text) { return RewardService.color(text); }

    // linhas de premio dentro do detalhe
    private int rewardRows(RewardConfig.Reward r, int x, int y, int w) {
        // Adds one row per positive reward field; when none is positive, a single Premio row says
        // that only the title or bonus is granted.
        boolean any = false;
        if (r.dinheiro > 0) { y = nativeValue("Dinheiro", "\u00a7a+" + money(r.dinheiro), x, y, w); any = true; }
        if (r.tp > 0) { y = nativeValue("TP", "\u00a7e+" + compact(r.tp), x, y, w); any = true; }
        if (r.giros > 0) { y = nativeValue("Giros de passiva", "\u00a7d+" + r.giros, x, y, w); any = true; }
        if (r.giros_sorte > 0) { y = nativeValue("Giros da sorte", "\u00a76+" + r.giros_sorte, x, y, w); any = true; }
        if (r.fragmentos > 0) { y = nativeValue("Fragmentos", "\u00a7b+" + r.fragmentos, x, y, w); any = true; }
        if (r.xp_passe > 0) { y = nativeValue("XP do passe", "\u00a73+" + r.xp_passe, x, y, w); any = true; }
        if (!any) y = nativeValue("Premio", "Somente o titulo/bonus", x, y, w);
        return y;
    }

    // Detalhe de uma oferta. Nao concede nada: exibe o contrato antes da transacao.
    private int shopDetails(Entry e, int x, int y, int w) {
        RewardConfig.Data r = rewards();
        if (e.kind.equals("passive")) {
            MineConfig.PassiveDef p = passive(e.id);
            if (p == null) return y;
            // The price is in spins, from RewardConfig.passivePrice; the Seus giros row turns
            // green when the spins cover it.
            int price = RewardConfig.passivePrice(r, p);
            MineConfig.PickaxeDef pick = equippedPickaxe();
            // The equipped pickaxe's current passive is shown because a purchase replaces it.
            MineConfig.PassiveDef current = pick == null ? null : passive(ClientMineCache.snapshot.passiveByPickaxe.get(pick.id));
            nativeSection("Comprar passiva: " + p.name, x, y, w);
            y += SECTION_H;
            y = nativeValue("Raridade", rarityText(p.rarity), x, y, w);
            y = nativeValue("Preco", "\u00a7d" + price + " giros", x, y, w);
            y = nativeValue("Seus giros", (ClientMineCache.snapshot.spins >= price ? "\u00a7a" : "\u00a7c") + ClientMineCache.snapshot.spins, x, y, w);
            y = nativeValue("Vai para a picareta", pick == null ? "\u00a7cNenhuma equipada" : pick.name, x, y, w);
            y = nativeValue("Passiva atual", current == null ? "Nenhuma" : current.name, x, y, w);
            y = nativeValue("Efeito", passiveEffect(p), x, y, w);
            y = nativeValue("Ativa com chance de", format(p.procChance) + "% por bloco", x, y, w);
            y = nativeValue("Dura / recarga", p.durationSeconds + "s / " + p.cooldownSeconds + "s", x, y, w);
            y += 4;
            return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fAqui voce escolhe a passiva que quer, sem sorte. Paga com giros de passiva (os mesmos que voce ganha subindo de nivel ou compra na loja). A passiva comprada entra NA HORA na picareta que esta equipada e substitui a passiva atual. Para colocar em outra picareta, equipe ela antes na aba Picaretas.", x, y, w);
        }
        boolean luck = e.kind.equals("luck");
        // Spin offers are priced in money from the shop config: preco_giro for normal spins and
        // preco_giro_sorte for luck spins.
        double price = luck ? r.loja.preco_giro_sorte : r.loja.preco_giro;
        nativeSection(luck ? "Giro da sorte" : "Giro de passiva", x, y, w);
        y += SECTION_H;
        y = nativeValue("Preco", "\u00a7a" + money(price) + " \u00a77cada", x, y, w);
        // A negative balance means the money amount is unknown, shown as Indisponivel.
        y = nativeValue("Seu dinheiro", ClientMineCache.snapshot.balance < 0 ? "Indisponivel" : money(ClientMineCache.snapshot.balance), x, y, w);
        y = nativeValue(luck ? "Seus giros da sorte" : "Seus giros", String.valueOf(luck ? ClientMineCache.snapshot.luckSpins : ClientMineCache.snapshot.spins), x, y, w);
        y += 4;
        nativeSection(luck ? "Chances no giro da sorte" : "Chances no giro normal", x, y, w);
        y += SECTION_H;
        // Rarity rows come from this fixed list; a rarity outside it gets no row, although its
        // weight still counts in every percentage.
        String[] rarities = {"COMUM", "RARO", "EPICO", "LENDARIO", "MITICO"};
        for (String rarity : rarities) {
            double normal = rarityChance(rarity, false), lucky = rarityChance(rarity, true);
            // The luck table shows the luck chance with the normal chance in gray for comparison.
            y = nativeValue(rarityText(rarity), luck ? formatPercent(lucky) + "% \u00a78(normal " + formatPercent(normal) + "%)" : formatPercent(normal) + "%", x, y, w);
        }
        y += 4;
        String how = luck
                ? "\u00a77COMO FUNCIONA: \u00a7fO giro da sorte e um giro especial. Ele NUNCA tira passiva comum e as chances de LENDARIO e MITICO ficam bem maiores (veja a tabela acima). Depois de comprar, va na aba Passivas e clique em \u00a76GIRO DA SORTE\u00a7f. Lendario e mitico pedem para voce confirmar antes de trocar a passiva."
                : "\u00a77COMO FUNCIONA: \u00a7fCada giro sorteia uma passiva aleatoria para a sua picareta equipada. Depois de comprar, va na aba Passivas e clique em GIRAR PASSIVA. Comum, raro e epico ja entram sozinhos; lendario e mitico pedem confirmacao. Giros tambem servem para COMPRAR uma passiva especifica aqui na loja.";
        return nativeParagraph(how, x, y, w);
    }

    /**
     * Joins each positive effect, e.g. "+2 blocos, +10% drop"; a passive with no positive effect
     * shows Nenhum.
     */
    private String passiveEffect(MineConfig.PassiveDef p) {
        List<String> parts = new ArrayList<>();
        if (p.extraBlocks > 0) parts.add("+" + p.extraBlocks + " blocos");
        if (p.dropBonus > 0) parts.add("+" + format(p.dropBonus) + "% drop");
        if (p.moneyBonus > 0) parts.add("+" + format(p.moneyBonus) + "% dinheiro");
        if (p.xpBonus > 0) parts.add("+" + format(p.xpBonus) + "% XP");
        if (p.speedBonus > 0) parts.add("+" + format(p.speedBonus) + "% velocidade");
        if (p.spinReward > 0) parts.add("+" + p.spinReward + " giro");
        if (p.tpReward > 0) parts.add("+" + p.tpReward + " TP");
        return parts.isEmpty() ? "Nenhum" : join(parts, ", ");
    }

    /**
     * Percent chance of a rarity among enabled passives with positive weight; with luck, each
     * weight is multiplied by RewardConfig.luckWeight for its rarity. Example: weights COMUM 60,
     * RARO 30, LENDARIO 10 give LENDARIO 10%; if the luck factors were 0, 1 and 3, the weights
     * become 0, 30, 30 and LENDARIO gets 50%.
     */
    private double rarityChance(String rarity, boolean luck) {
        double total = 0, part = 0;
        RewardConfig.Data r = rewards();
        for (MineConfig.PassiveDef p : passives()) if (p != null && p.enabled && p.weight > 0) {
            double weight = luck ? p.weight * RewardConfig.luckWeight(r, p.rarity) : p.weight;
            total += weight;
            // Rarity names match ignoring case.
            if (rarity.equalsIgnoreCase(p.rarity)) part += weight;
        }
        // No weight at all yields 0 instead of dividing by zero.
        return total <= 0 ? 0 : part * 100.0 / total;
    }

    /**
     * Values of 10 or more drop their decimals and smaller ones keep one: 12.34 gives 12, 1.5
     * gives 1.5. Locale.US keeps the dot as the decimal separator.
     */
    private String formatPercent(double value) { return String.format(Locale.US, value >= 10 ? "%.0f" : "%.1f", value); }

    // Detalhe do progresso de niveis. Qualquer entrada da lista pode ser selecionada.
    private int levelDetails(Entry e, int x, int y, int w) {
        RewardConfig.Data r = rewards();
        int level = ClientMineCache.snapshot.miningLevel;
        if (e.kind.equals("repeat")) {
            RewardConfig.RepeatReward rep = r.niveis.repetir;
            // The next multiple strictly above the current level: level 23 with a_cada 10 gives 30
            // (7 left), and level 30 gives 40. a_cada is positive here because entries() only
            // lists this row then.
            int next = ((level / rep.a_cada) + 1) * rep.a_cada;
            nativeSection("Bonus a cada " + rep.a_cada + " niveis", x, y, w);
            y += SECTION_H;
            y = nativeValue("Seu nivel", String.valueOf(level), x, y, w);
            y = nativeValue("Proximo bonus", "Nivel " + next + " \u00a77(faltam " + (next - level) + ")", x, y, w);
            y = rewardRows(rep, x, y, w);
            y += 4;
            return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fToda vez que seu nivel de mineracao chegar num multiplo de " + rep.a_cada + " (nivel " + rep.a_cada + ", " + (rep.a_cada * 2) + ", " + (rep.a_cada * 3) + "...) voce ganha este bonus. Ele soma com as recompensas especiais da lista. Tudo e entregue sozinho, nao precisa clicar em nada.", x, y, w);
        }
        int target = Integer.parseInt(e.id);
        RewardConfig.LevelReward reward = null;
        // Finds the reward configured for the level; the last match wins if a level repeats.
        for (RewardConfig.LevelReward l : r.niveis.lista) if (l.nivel == target) reward = l;
        if (reward == null) return y;
        boolean got = entryDone(e);
        nativeSection("Recompensa do nivel " + target, x, y, w);
        y += SECTION_H;
        // The status separates a claimed reward, a level passed without the claim being recorded,
        // and levels still missing.
        y = nativeValue("Status", got ? "\u00a7aRecebida" : level >= target ? "\u00a7eVoce ja passou deste nivel" : "\u00a7cFaltam " + (target - level) + " niveis", x, y, w);
        // The bar is capped at the target, so levels past it show a full bar.
        y = nativeProgress("Seu nivel", Math.min(level, target), target, x, y, w);
        y = rewardRows(reward, x, y, w);
        if (reward.descricao != null && !reward.descricao.trim().isEmpty())
            y = nativeParagraph("\u00a7e" + colored(reward.descricao), x, y + 4, w);
        y += 4;
        return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fMinere nas minas para ganhar XP de mineracao. Quando seu nivel chegar em " + target + ", a recompensa cai sozinha: o dinheiro vai pro seu saldo e os giros aparecem na aba Passivas. Cada recompensa so pode ser recebida uma vez."
                + (level >= target && !got ? " \u00a7eQuem ja tinha passado deste nivel antes da atualizacao nao recebe de novo." : ""), x, y, w);
    }

    // Detalhe de uma conquista OU de uma meta de mina (ambas progressivas)
    private int achievementDetails(Entry e, int x, int y, int w) {
        RewardConfig.Data r = rewards();
        // done comes from entryDone, which covers mine goals, the finale and achievements.
        boolean done = entryDone(e);
        titleKey(e);
        // The permanent bonus totals head every entry on this tab.
        nativeSection("Seus bonus permanentes", x, y, w);
        y += SECTION_H;
        y = nativeValue("Dinheiro por bloco", "\u00a7a+" + format(ClientMineCache.snapshot.moneyBonus) + "%", x, y, w);
        y = nativeValue("XP por bloco", "\u00a7b+" + format(ClientMineCache.snapshot.xpBonus) + "%", x, y, w);
        // An empty title text, from no active title or an unknown key, shows Nenhum.
        String active = titleOf(ClientMineCache.snapshot.activeTitle);
        y = nativeValue("Titulo em uso", active.isEmpty() ? "Nenhum" : colored(active), x, y, w);
        y += 6;
        if (e.kind.equals("mine")) {
            RewardConfig.MineGoal goal = null;
            for (RewardConfig.MineGoal g : r.minas) if (g.mina.equalsIgnoreCase(e.id)) goal = g;
            Mine m = mineById(e.id);
            if (goal == null || m == null) return y;
            // Block progress reads mineBlocks by the goal's mina key.
            Integer blocks = ClientMineCache.snapshot.mineBlocks.get(goal.mina);
            nativeSection(m.name, x, y, w);
            y += SECTION_H;
            y = nativeValue("Status", done ? "\u00a7aConcluida" : "\u00a7eEm andamento", x, y, w);
            y = nativeProgress("Blocos nesta mina", blocks == null ? 0 : blocks.intValue(), goal.blocos, x, y, w);
            if (!goal.titulo.trim().isEmpty()) y = nativeValue("Titulo", colored(goal.titulo), x, y, w);
            y = rewardRows(goal, x, y, w);
            y += 4;
            return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fQuebre " + compact(goal.blocos) + " blocos DENTRO da " + m.name
                    + " para concluir. So contam blocos desta mina. Ao concluir voce ganha o premio acima e libera o titulo. "
                    + "Para usar o titulo, selecione aqui e clique em USAR TITULO. Conclua TODAS as minas para ZERAR e ganhar o suffix exclusivo.", x, y, w);
        }
        if (e.kind.equals("finale")) {
            RewardConfig.Finale f = r.zerar;
            int total = 0, completed = 0;
            // Counts only goals whose mine is enabled, so the total matches the mine rows in the
            // list. Example: 4 goals, one of them on a disabled mine, with 2 completed shows 2 /
            // 3.
            for (RewardConfig.MineGoal g : r.minas) if (mineById(g.mina) != null) {
                total++;
                if (ClientMineCache.snapshot.completedMines.contains(g.mina)) completed++;
            }
            nativeSection("Zerar todas as minas", x, y, w);
            y += SECTION_H;
            y = nativeValue("Status", done ? "\u00a7a\u00a7lZERADO!" : "\u00a7eEm andamento", x, y, w);
            y = nativeProgress("Minas concluidas", completed, total, x, y, w);
            if (!f.titulo.trim().isEmpty()) y = nativeValue("Suffix exclusivo", colored(f.titulo), x, y, w);
            if (f.bonus_dinheiro > 0) y = nativeValue("Bonus para sempre", "\u00a7a+" + format(f.bonus_dinheiro) + "% dinheiro", x, y, w);
            y = rewardRows(f, x, y, w);
            y += 4;
            return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7fConclua a meta de blocos de TODAS as minas (veja cada uma nesta lista). Quando a ultima "
                    + "for concluida voce ZERA: ganha o premio, o bonus permanente e o suffix exclusivo ja e colocado automaticamente. O servidor inteiro fica sabendo.", x, y, w);
        }
        RewardConfig.Achievement a = null;
        for (RewardConfig.Achievement v : r.conquistas) if (v.id.equalsIgnoreCase(e.id)) a = v;
        if (a == null) return y;
        // Missing progress counts as 0, and progress is capped at the goal so the bar stops full.
        Long progress = ClientMineCache.snapshot.achievementProgress.get(a.id);
        nativeSection(a.nome, x, y, w);
        y += SECTION_H;
        y = nativeValue("Status", done ? "\u00a7aConcluida" : "\u00a7eEm andamento", x, y, w);
        y = nativeProgress(achievementLabel(a.tipo), Math.min(progress == null ? 0 : progress.longValue(), a.meta), a.meta, x, y, w);
        if (a.bonus_dinheiro > 0) y = nativeValue("Bonus para sempre", "\u00a7a+" + format(a.bonus_dinheiro) + "% dinheiro por bloco", x, y, w);
        if (a.bonus_xp > 0) y = nativeValue("Bonus para sempre", "\u00a7b+" + format(a.bonus_xp) + "% XP por bloco", x, y, w);
        if (!a.titulo.trim().isEmpty()) y = nativeValue("Titulo", colored(a.titulo), x, y, w);
        y = rewardRows(a, x, y, w);
        y += 4;
        String text = a.descricao != null && !a.descricao.trim().isEmpty() ? colored(a.descricao) + " " : "";
        return nativeParagraph("\u00a77COMO FUNCIONA: \u00a7f" + text + "Quando a barra encher a conquista e liberada sozinha. "
                + "Os bonus de dinheiro e XP de TODAS as conquistas SOMAM entre si e ficam para sempre (veja o total no topo).", x, y, w);
    }

    private String achievementLabel(String type) {
        // A null type is treated as empty and labeled Blocos quebrados, like any unlisted type.
        String t = type == null ? "" : type;
        if (t.equals("NIVEL")) return "Nivel de mineracao";
        if (t.equals("MINAS")) return "Minas concluidas";
        if (t.equals("GIROS")) return "Giros feitos";
        if (t.equals("RAROS")) return "Drops raros";
        if (t.equals("DINHEIRO")) return "Dinheiro ganho minerando";
        if (t.equals("PASSIVAS")) return "Passivas descobertas";
        if (t.equals("REBIRTH")) return "Rebirths de picareta";
        return "Blocos quebrados";
    }

    /**
     * Draws a label row with value / maximum, a 5 pixel bar hanging under the row and a hint line
     * below it, and returns next+SECTION_H. The hint reads Sem meta for a maximum of 0 or less,
     * Concluido at or above it, and otherwise Faltam with the ceiling of the gap. Example: 2.5 of
     * 10 shows 2 / 10 and Faltam 8.
     */
    private int nativeProgress(String label, double value, double maximum, int x, int y, int w) {
        // Both numbers are floored at 0 and truncated to whole values for the label.
        int next = nativeValue(label, compact((long) Math.max(0, value)) + " / " + compact((long) Math.max(0, maximum)), x, y, w);
        func_73734_a(x + 4, next - 2, x + w - 4, next + 3, CrowStyle.BORDER);
        func_73734_a(x + 5, next - 1, x + w - 5, next + 2, CrowStyle.PANEL);
        func_73734_a(x + 5, next - 1, x + 5 + MenuMotion.fillWidth(Math.max(0, w - 10), value, maximum), next + 2, CrowStyle.ACCENT);
        String remaining = maximum <= 0 ? "Sem meta" : value >= maximum ? "Concluido" : "Faltam " + compact((long) Math.ceil(maximum - value));
        drawString(trim(remaining, w - 8), x + 4, next + 5, value >= maximum && maximum > 0 ? GREEN : MUTED);
        return next + SECTION_H;
    }

    /**
     * Shows an amount against a requirement. A disabled requirement shows Nao exigido and a
     * negative amount reads as unavailable; otherwise the gap is printed in red, or a met line in
     * green. The next row starts 17 pixels below the label row.
     */
    private int nativeRequirement(String label, double available, double required, boolean enabled, int x, int y, int w) {
        if (!enabled) return nativeValue(label, "Nao exigido", x, y, w);
        if (available < 0) return nativeValue(label, "Saldo indisponivel", x, y, w);
        int next = nativeValue(label, format(available) + " / " + format(Math.max(0, required)), x, y, w);
        double missing = Math.max(0, required - available);
        drawString(trim(missing > 0 ? "Faltam " + format(missing) : "Requisito atendido", w - 8), x + 4, next + 3, missing > 0 ? RED : GREEN);
        return next + 17;
    }

    /**
     * Maps a rarity to an upper-case label colored by substring: MIT light purple, LEND gold, EPIC
     * dark purple, RAR aqua, anything else gray, checked in that order. Null shows only the gray
     * code.
     */
    private String rarityText(String rarity) { String key = rarity == null ? "" : rarity.toUpperCase(Locale.ROOT);
        String color = key.contains("MIT") ? "\u00a7d" : key.contains("LEND") ? "\u00a76" : key.contains("EPIC") ? "\u00a75" : key.contains("RAR") ? "\u00a7b" : "\u00a77";
        return color + key; }

    /**
     * Lays out the Evoluir tab: attributes and evolution side by side, or stacked in one column
     * when CrowLayout.stackedUpgrade says so, plus the character preview at the right.
     */
    private void nativeUpgrade(int mx, int my) {
        // em janela estreita atributos e evolucao ficam empilhados na coluna esquerda
        int left = CrowLayout.boundary(this.vw, 33);
        int right = CrowLayout.upgradeTextRight(this.vw);
        boolean stacked = CrowLayout.stackedUpgrade(this.vw);
        // When stacked, one panel reaches to the preview column; otherwise the left panel ends at
        // the 33 boundary and a divider is drawn there.
        func_73734_a(0, 34, stacked ? right : left, this.vh - 44, CrowStyle.PANEL);
        func_73734_a(right, 34, this.vw, this.vh - 44, CrowStyle.PANEL);
        if (!stacked) func_73734_a(left - 1, 34, left + 1, this.vh - 44, CrowStyle.BORDER);
        func_73734_a(right, 34, right + 1, this.vh - 44, CrowStyle.BORDER);
        MineConfig.PickaxeDef v = equippedPickaxe();
        // The clip is closed in finally, so an exception while drawing rows cannot leave clipping
        // active.
        beginClip(2, 35, right - 4, Math.max(0, this.vh - 80));
        try {
            // y starts scrolled by detailsScroll, and start keeps that value so the height is
            // measured from it.
            int y = 39 - this.detailsScroll, start = y;
            // largura dos atributos segue a coluna esquerda do layout
            int attributeW = stacked ? right - 12 : left - 8;
            nativeSection("Atributos", 4, y, attributeW);
            int ly = y + SECTION_H;
            int ry = y + SECTION_H;
            if (!stacked) nativeSection("Evolucao", left + 5, y, right - left - 12);
            if (v != null) {
                int level = upgradeLevel(v.id), rebirth = rebirthLevel(v.id);
                boolean max = level >= v.maxUpgrades;
                ly = nativeValue("Picareta", v.name, 4, ly, attributeW);
                ly = nativeValue("Poder", String.valueOf(v.power + level * 2), 4, ly, attributeW);
                // The current speed is read from the pickaxe item in the inventory when one
                // matches, and from the snapshot otherwise.
                ly = nativeValue("Velocidade", MiningSpeed.instantUnlocked(level) ? "INSTA" : format(liveEquippedSpeed()) + "x", 4, ly, attributeW);
                ly = nativeProgress("Upgrade", level, v.maxUpgrades, 4, ly, attributeW);
                ly = nativeValue("Rebirth", rebirth + " / " + v.maxRebirths, 4, ly, attributeW);
                ly = nativeProgress("XP de mineracao", ClientMineCache.snapshot.miningXp, ClientMineCache.snapshot.xpRequired, 4, ly, attributeW);
                // Evolution rows go in the second column, or below the attributes with an 8 pixel
                // gap when stacked.
                int x = stacked ? 4 : left + 5;
                int w = stacked ? attributeW : right - left - 12;
                if (stacked) {
                    ry = ly + 8;
                    nativeSection("Evolucao", x, ry, w);
                    ry += SECTION_H;
                }
                // After the last upgrade, with rebirths left, the column shows rebirth terms; each
                // rebirth raises the block goal and the money by their steps. Example: base 10000
                // and step 5000 at rebirth 2 need 20000 blocks.
                if (max && rebirth < v.maxRebirths) {
                    ry = nativeProgress("Blocos para rebirth", ClientMineCache.snapshot.totalBlocksBroken,
                            v.rebirthRequiredBlocksBase + v.rebirthRequiredBlocksStep * rebirth, x, ry, w);
                    ry = nativeValue("Recompensa", "$" + format(v.rebirthMoneyBase + v.rebirthMoneyStep * rebirth), x, ry, w);
                    ry = nativeValue("Drop permanente", "+" + format(v.rebirthDropBonusPerLevel) + "%", x, ry, w);
                    ry = nativeParagraph(v.rebirthResetsUpgrades
                            ? "O rebirth reinicia os upgrades e concede bonus permanentes."
                            : "O rebirth mantem os upgrades e concede bonus permanentes.", x, ry + 6, w);
                } else if (!max) {
                    // Before the maximum, the column shows current and next power (+2 per upgrade)
                    // and speed.
                    ry = nativeValue("Poder", String.valueOf(v.power + level * 2) + " > " + (v.power + (level + 1) * 2), x, ry, w);
                    String current = MiningSpeed.instantUnlocked(level) ? "INSTA" : format(liveEquippedSpeed()) + "x";
                    String next = MiningSpeed.instantUnlocked(level + 1) ? "INSTA" : format(previewSpeed(v, level + 1, rebirth)) + "x";
                    ry = nativeValue("Velocidade", current + " > " + next, x, ry, w);
                    // Upgrade cost grows linearly, base + step*level, for both money and TP. Each
                    // requirement is checked only when its economy flag (vaultEconomy,
                    // dragonBlockTp) is on in the general config.
                    ry = nativeRequirement("Dinheiro", ClientMineCache.snapshot.balance,
                            v.upgradeMoneyBase + v.upgradeMoneyStep * level,
                            ClientMineCache.snapshot.config.general.vaultEconomy, x, ry, w);
                    ry = nativeRequirement("TP", ClientMineCache.snapshot.tp,
                            v.upgradeTpBase + v.upgradeTpStep * level,
                            ClientMineCache.snapshot.config.general.dragonBlockTp, x, ry, w);
                } else ry = nativeParagraph("Progressao maxima atingida.", x, ry + 4, w);
                // The height spans the taller column, measured from the scrolled start, plus 8.
                this.detailsHeight = Math.max(ly, ry) - start + 8;
            } else this.detailsHeight = nativeParagraph("Equipe uma picareta para evoluir.", 4, ly, attributeW) - start + 8;
        } finally { endClip(); }
        // The same clamp as on the other tabs; the wheel on this tab scrolls with no upper bound,
        // and this brings the offset back in range.
        this.detailsScroll = clamp(this.detailsScroll, 0, Math.max(0, this.detailsHeight - (this.vh - 84)));
        drawDetailScrollbar();
        // personagem na coluna direita
        nativeSection("Personagem", right + 5, 39, this.vw - right - 10);
        // The scale is a quarter of the smaller of the column width and the preview height, at
        // least 12. Example: column 150 with vh 300 gives min(150, 186)/4 = 37.
        int scale = Math.max(12, Math.min(this.vw - right, this.vh - 114) / 4);
        beginClip(right + 2, 54, this.vw - right - 4, Math.max(0, this.vh - 114));
        // The character stands at the center of the column, its base at vh-73.
        nativePreview(right + (this.vw - right) / 2, this.vh - 73, scale);
        endClip();
        drawCentered(trim("Arraste para girar", this.vw - right - 8), right + (this.vw - right) / 2, this.vh - 58, MUTED);
    }

    /**
     * Renders the local player at the given point. The five fields saved into yawOffset, yaw,
     * pitch, head and previousHead are zeroed, and the render manager field saved as viewYaw is
     * set to 180. All of them, plus the GL matrix and attributes, are restored in finally, so the
     * live player keeps its state even if rendering throws.
     */
    private void nativePreview(int x, int y, int scale) {
        EntityClientPlayerMP ent = this.field_146297_k.field_71439_g; if (ent == null) return;
        float yawOffset = ent.field_70761_aq, yaw = ent.field_70177_z, pitch = ent.field_70125_A, head = ent.field_70759_as, previousHead = ent.field_70758_at;
        RenderManager manager = RenderManager.field_78727_a; float viewYaw = manager.field_78735_i;
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS); GL11.glPushMatrix();
        try { ent.field_70758_at = 0; ent.field_70759_as = 0; ent.field_70125_A = 0; ent.field_70177_z = 0; ent.field_70761_aq = 0;
            // The negative x scale together with the 180 degree turn about z flips the model
            // vertically for a screen whose y grows downward; z 50 lifts it above the panels.
            GL11.glEnable(GL11.GL_COLOR_MATERIAL); GL11.glTranslatef(x, y, 50.0F); GL11.glScalef(-scale, scale, scale);
            // previewYaw, changed by dragging, turns the model about its vertical axis.
            GL11.glRotatef(180, 0, 0, 1); RenderHelper.func_74519_b(); GL11.glRotatef(previewYaw, 0, 1, 0);
            GL11.glTranslatef(0, ent.field_70129_M, 0); manager.field_78735_i = 180;
            manager.func_147940_a(ent, 0, 0, 0, 0, 1);
        } finally { ent.field_70761_aq = yawOffset; ent.field_70177_z = yaw; ent.field_70125_A = pitch; ent.field_70759_as = head; ent.field_70758_at = previousHead; manager.field_78735_i = viewYaw;
            RenderHelper.func_74518_a(); GL11.glPopMatrix(); GL11.glPopAttrib(); OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a); }
    }

    /**
     * An absent config or list gives an empty list, so callers can iterate without checks.
     */
    private List<MineConfig.PassiveDef> passives() { return ClientMineCache.snapshot.config != null && ClientMineCache.snapshot.config.passives != null ? ClientMineCache.snapshot.config.passives : new ArrayList<>(); }
    /**
     * Case-insensitive lookup by id; null or unknown ids give null.
     */
    private MineConfig.PassiveDef passive(String id) { if (id == null) return null; for (MineConfig.PassiveDef value : passives()) if (value != null && value.id.equalsIgnoreCase(id)) return value; return null; }
    /**
     * Returns the cached list when present. Otherwise it collects enabled passives, sorts them
     * with PASSIVE_ORDER and caches a read-only view until refreshMines clears it;
     * passiveSelection indexes this order.
     */
    private List<MineConfig.PassiveDef> enabledPassives() {
        if (this.passiveCatalog != null) return this.passiveCatalog;
        List<MineConfig.PassiveDef> result = new ArrayList<>();
        for (MineConfig.PassiveDef p : passives()) if (p != null && p.enabled) result.add(p);
        Collections.sort(result, PASSIVE_ORDER); this.passiveCatalog = Collections.unmodifiableList(result); return this.passiveCatalog;
    }

    /**
     * Draws the frame's tooltip in real screen coordinates: the first entry in gold and the rest
     * in gray, each wrapped to between 32 and 306 pixels; e.g. a 200 pixel window gives 176.
     */
    @Override
    protected void drawForeground(int mouseX, int mouseY) {
        if (this.hoverTooltip.isEmpty()) return;
        List<String> lines = new ArrayList<>();
        int maxWidth = Math.max(32, Math.min(306, field_146294_l - 24));
        for (int i = 0; i < this.hoverTooltip.size(); i++)
            for (Object line : this.field_146289_q.func_78271_c((i == 0 ? "\u00a76" : "\u00a77") + this.hoverTooltip.get(i), maxWidth)) lines.add(String.valueOf(line));
        drawHoveringText(lines, mouseX, mouseY, field_146289_q);
    }

    /**
     * Adds explanatory lines for the first visible button under the mouse and stops there; ids not
     * listed below add nothing.
     */
    private void setButtonTooltip(int mouseX, int mouseY) {
        // tooltip do botao de acao sob o mouse
        for (Object value : this.field_146292_n) {
            if (!(value instanceof MineButton)) continue;
            MineButton b = (MineButton) value;
            if (!b.field_146125_m || !inside(mouseX, mouseY, b.field_146128_h, b.field_146129_i, b.field_146120_f, b.field_146121_g))
                continue;
            this.hoverTooltipTitleColor = GOLD;
            // Pickaxe button texts follow the same order as its label: equipped, owned, shop-only,
            // buy.
            if (b.field_146127_k >= 310 && b.field_146127_k < 313) {
                int i = this.pickaxeSelection + b.field_146127_k - 310;
                if (i < pickaxes().size()) {
                    MineConfig.PickaxeDef p = pickaxes().get(i);
                    this.hoverTooltip.add(p.name.toUpperCase());
                    this.hoverTooltip.add(p.id.equalsIgnoreCase(ClientMineCache.snapshot.equippedPickaxe)
                            ? "Remove a picareta protegida do inventario."
                            : ClientMineCache.snapshot.ownedPickaxes.contains(p.id)
                            ? "Equipa esta picareta protegida no inventario."
                            : p.shopOnly ? "Abre a loja oficial para adquirir esta picareta."
                            : "Compra e equipa esta picareta.");
                }
            } else if (b.field_146127_k == 320) {
                MineConfig.PickaxeDef p = equippedPickaxe();
                // The title says rebirth once upgrades reach maxUpgrades, whether or not rebirths
                // remain.
                boolean rebirth = p != null && upgradeLevel(p.id) >= p.maxUpgrades;
                this.hoverTooltip.add(rebirth ? "FAZER REBIRTH" : "EVOLUIR PICARETA");
                this.hoverTooltip.add(rebirth ? "Reinicia os upgrades e concede dinheiro e buffs permanentes."
                        : "Consome os requisitos e aumenta poder, velocidade e drop.");
            } else if (b.field_146127_k == 340) {
                this.hoverTooltip.add("GIRAR PASSIVA");
                this.hoverTooltip.add("Consome 1 spin. Comum, raro e epico equipam automaticamente.");
                this.hoverTooltip.add("Lendario e mitico pedem confirmacao.");
            } else if (b.field_146127_k == 341) {
                this.hoverTooltip.add("AUTO-SPIN");
                this.hoverTooltip.add("Gira automaticamente ate obter lendario ou mitico.");
                this.hoverTooltip.add("O limite de giros e configurado pelo administrador.");
            } else if (b.field_146127_k == 342) {
                this.hoverTooltip.add("CONFIRMAR ROLAGEM");
                this.hoverTooltip.add("Equipa a passiva lendaria ou mitica sorteada.");
            } else if (b.field_146127_k == 343) {
                this.hoverTooltip.add("CANCELAR ROLAGEM");
                this.hoverTooltip.add("Descarta o resultado e mantem a passiva atual.");
            } else if (b.field_146127_k >= 330 && b.field_146127_k < 333) {
                // Unlock ids count from unlockStart(), the selected mine.
                Mine mine = this.mines.get(unlockStart() + b.field_146127_k - 330);
                this.hoverTooltip.add(!mine.ready ? "AREA PENDENTE" : !mine.unlocked ? "LIBERAR MINA" : "MINA LIBERADA");
                this.hoverTooltip.add(!mine.ready
                        ? "O administrador precisa selecionar os dois cantos e salvar a area."
                        : !mine.unlocked ? "Consome os requisitos e libera acesso permanente a esta mina."
                        : "Voce ja possui acesso a esta mina. Use a aba MINAS para se teleportar.");
            }
            return;
        }
    }

    /**
     * Draws a drop as a square card with its item, the chance underneath, and a tooltip. An item
     * ItemStackCodec cannot decode is shown as a red cross instead.
     */
    private void drawItemSlot(int x, int y, int size, MineConfig.DropDef drop) {
        drawCardBase(x, y, size, size, DARK);
        ItemStack stack = ItemStackCodec.decode(drop.item);
        if (stack != null) {
            // iluminacao de item ligada so durante o desenho do item
            RenderHelper.func_74520_c();
            try {
                field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), stack, x + (size - 16) / 2, y + 5);
            } finally {
                RenderHelper.func_74518_a();
            }
            drawCentered(trim(format(drop.chance) + "%", size - 4), x + size / 2, y + size - 10, MUTED);
            // The tooltip needs the mouse inside the slot and inside the content band, so slots
            // scrolled out of view do not react.
            if (inside(this.frameMouseX, this.frameMouseY, x, y, size, size)
                    && this.frameMouseY >= 35 && this.frameMouseY < vh - 44) {
                hoverTooltip.clear();
                hoverTooltip.addAll(stack.func_82840_a(field_146297_k.field_71439_g,
                        field_146297_k.field_71474_y.field_82882_x));
                hoverTooltip.add("Chance: " + format(drop.chance) + "%");
                // The quantity shows one number when min equals max and a range otherwise.
                hoverTooltip.add("Quantidade: " + drop.minAmount
                        + (drop.minAmount == drop.maxAmount ? "" : " - " + drop.maxAmount));
                // afterBlocks above 0 means the drop becomes available after that many blocks.
                if (drop.afterBlocks > 0) hoverTooltip.add("Disponivel apos "
                        + compact(drop.afterBlocks) + " blocos.");
            }
        } else {
            MineIcon.RED_X.draw(this.field_146297_k, x + 10, y + 10, size - 20, 0.8F);
        }
    }

    /**
     * A one pixel frame in the border color around a CARD fill.
     */
    private void drawCardBase(int x, int y, int w, int h, int border) { func_73734_a(x, y, x + w, y + h, border); func_73734_a(x + 1, y + 1, x + w - 1, y + h - 1, CARD); }

    /**
     * Handles left clicks only, in virtual coordinates, in priority order: scrollbar grabs (inside
     * the content band and with no passive confirmation open), the preview rotation area on
     * Evoluir, then the rows recorded in the last frame.
     */
    @Override
    protected void virtualClick(int mouseX, int mouseY, int button) {
        if (button != 0) return;
        // arrastar as barras de rolagem
        if (mouseY >= 35 && mouseY < this.vh - 48 && !passiveConfirmationOpen()) {
            // The details bar's x matches drawDetailScrollbar; the grab zone reaches 3 pixels left
            // and 4 right of it.
            int edge = this.tab == Tab.UPGRADE ? CrowLayout.boundary(this.vw, 68) - 3 : this.vw - 4;
            // A grab needs content taller than the vh-84 view.
            if (mouseX >= edge - 3 && mouseX <= edge + 4 && this.detailsHeight > this.vh - 84) {
                this.scrollPane = 2;
                dragPane(mouseY);
                return;
            }
            // The list bar is grabbed from 7 pixels left of the split up to the split itself, when
            // rows at 22 pixels exceed the vh-102 band.
            if (this.tab != Tab.UPGRADE && mouseX >= nativeSplit() - 7 && mouseX < nativeSplit() + 1
                    && nativeCount() * 22 > this.vh - 102) {
                this.scrollPane = 1;
                dragPane(mouseY);
                return;
            }
        }
        // On Evoluir, a press in the right 32% of the width starts rotating the preview.
        if (this.tab == Tab.UPGRADE && mouseY >= 34 && mouseY < this.vh - 44 && mouseX >= this.vw * 68 / 100) {
            this.rotatingPreview = true;
            this.previewMouseX = mouseX;
            return;
        }
        for (int[] r : this.nativeRows) if (inside(mouseX, mouseY, r[0], r[1], r[2], r[3])) {
            // Index -1 is the Informacoes toggle; it only flips the target, and the update method
            // animates the reveal.
            if (r[4] == -1) { this.informationExpanded = !this.informationExpanded; playClick(); return; }
            // Row clicks on Passivas are ignored while a confirmation is open.
            if (this.tab == Tab.PASSIVES && passiveConfirmationOpen()) return;
            if (isExtraTab()) this.extraSelection = r[4]; else if (this.tab == Tab.PICKAXES) this.pickaxeSelection = r[4];
            else if (this.tab == Tab.PASSIVES) this.passiveSelection = r[4]; else this.selected = r[4];
            // Changing the selection resets the details scroll and rebuilds the buttons for the
            // new item.
            this.detailsScroll = 0; playClick(); rebuild(); return;
        }
    }

    @Override
    protected void virtualDrag(int mouseX, int mouseY, int button, long elapsed) {
        // While a scrollbar is held, dragging moves it; otherwise a held preview turns 1.5 degrees
        // per pixel moved.
        if (button == 0 && this.scrollPane != 0) { dragPane(mouseY); return; }
        if (button == 0 && this.rotatingPreview) { this.previewYaw += (mouseX - this.previewMouseX) * 1.5F; this.previewMouseX = mouseX; }
    }

    /**
     * Releasing the left button ends both the preview rotation and any scrollbar drag.
     */
    @Override protected void virtualRelease(int mouseX, int mouseY, int state) { if (state == 0) { this.rotatingPreview = false; this.scrollPane = 0; } }
    /**
     * Scrolls 12 pixels per wheel step inside the content band. Over the list it moves
     * catalogScroll, except while a confirmation is open; elsewhere it moves detailsScroll, each
     * clamped. On Evoluir it is clamped only at 0 here, and the upper limit is applied on the next
     * draw.
     */
    @Override
    protected void virtualWheel(int direction, int mouseX, int mouseY) { if (mouseY < 34 || mouseY >= this.vh - 44) return;
        if (mouseX < nativeSplit() && this.tab != Tab.UPGRADE) { if (passiveConfirmationOpen()) return; this.catalogScroll = clamp(this.catalogScroll - direction * 12, 0, Math.max(0, nativeCount() * 22 - (this.vh - 102))); }
        else if (this.tab != Tab.UPGRADE) this.detailsScroll = clamp(this.detailsScroll - direction * 12, 0, Math.max(0, this.detailsHeight - (this.vh - 84)));
        else this.detailsScroll = Math.max(0, this.detailsScroll - direction * 12); }

    /**
     * Draws the details scrollbar when the content exceeds vh-84, at the tab's edge x. Example:
     * view 216 and height 432 give thumb 108, and at scroll 108 its top is 35 + 108*108/216 = 89.
     */
    private void drawDetailScrollbar() {
        int view = Math.max(1, this.vh - 84), extent = this.detailsHeight;
        if (extent <= view) return; int x = this.tab == Tab.UPGRADE ? CrowLayout.boundary(this.vw, 68) - 3 : this.vw - 4;
        int thumb = Math.max(8, view * view / extent), y = 35 + (view - thumb) * this.detailsScroll / (extent - view);
        func_73734_a(x, 35, x + 2, 35 + view, CrowStyle.PANEL_ALT); func_73734_a(x, y, x + 2, y + thumb, CrowStyle.ACCENT);
    }

    // ---- rolagem da lista e dos detalhes por arraste (virtual) ----
    private void dragPane(int my) {
        // Turns a mouse y into a scroll offset for the pane being dragged, centering the thumb on
        // the mouse. The list band starts at 54 and is vh-102 tall, the details at 35 and vh-84
        // tall, matching where each is drawn.
        int top = this.scrollPane == 1 ? 54 : 35;
        int view = Math.max(1, this.scrollPane == 1 ? this.vh - 102 : this.vh - 84), extent = this.scrollPane == 1 ? nativeCount() * 22 : this.detailsHeight;
        // offset = (my - top - thumb/2) * (extent - view) / (view - thumb), then clamped. Example:
        // list view 198, extent 440 and thumb 89 with my 148 give (148-54-44) = 50, and 50*242/109
        // = 111.
        int thumb = Math.max(8, view * view / Math.max(1, extent)); int offset = clamp((my - top - thumb / 2) * Math.max(0, extent - view) / Math.max(1, view - thumb), 0, Math.max(0, extent - view));
        if (this.scrollPane == 1) this.catalogScroll = offset; else this.detailsScroll = offset;
    }

    /**
     * Clamps to between 0 and maxScrollPixels, and plays the tick sound only when the target moves
     * by more than 0.05.
     */
    private void setScrollTarget(float value) {
        float next = Math.max(0.0F, Math.min(maxScrollPixels(), value));
        if (Math.abs(next - this.scrollTarget) > 0.05F) { this.scrollTarget = next; playTick(); }
    }

    /**
     * True when the snapshot holds a pending passive for the equipped pickaxe; false with nothing
     * equipped.
     */
    private boolean passiveConfirmationOpen() { MineConfig.PickaxeDef equipped = equippedPickaxe(); return equipped != null && ClientMineCache.snapshot.pendingPassiveByPickaxe.containsKey(equipped.id); }

    /**
     * Derives a viewport from contentRect: the left part is at least 300 wide, or half the content
     * minus 8 if that is larger, and the viewport takes the space to its right, at least 35 tall.
     */
    private int[] passiveViewport() { int[] c=contentRect(); int leftW=Math.max(300,c[2]/2-8); return new int[]{c[0]+leftW+18,c[1]+75,c[2]-leftW-56,Math.max(35,c[3]-144)}; }
    /**
     * Passive cards sit 40 pixels apart with the last gap removed; an empty list gives 0.
     */
    private int passiveContentHeight() { return Math.max(0,enabledPassives().size()*40-5); }
    private float maxPassiveScroll() { return Math.max(0,passiveContentHeight()-passiveViewport()[3]); }
    private void setPassiveScroll(float value){ this.passiveScroll=Math.max(0,Math.min(maxPassiveScroll(),value)); }
    /**
     * Computes the scrollbar for passiveScroll inside passiveViewport: the track leaves 14 pixels
     * at each end, the thumb is proportional with a 24 pixel minimum, and it fills the track when
     * the content fits.
     */
    private ScrollGeometry passiveScrollGeometry(){ int[] view=passiveViewport(); int top=view[1], bottom=top+view[3], trackY=top+14, trackH=Math.max(1,bottom-top-28), contentH=passiveContentHeight(), thumbH=contentH<=view[3]?trackH:Math.min(trackH,Math.max(24,Math.round((float)(trackH*view[3])/contentH))); float max=maxPassiveScroll(); int thumbY=trackY+(max<=0.5F?0:Math.round((trackH-thumbH)*Math.max(0,Math.min(max,this.passiveScroll))/max)); return new ScrollGeometry(view[0]+view[2]+7,top,bottom,trackY,trackH,thumbY,thumbH); }

    /**
     * Computes the scrollbar for scrollPixels over the mine cards: a proportional thumb of at
     * least 28 pixels, the full track when the content fits, and a position of travel*scroll/max.
     */
    private ScrollGeometry scrollGeometry() {
        int[] c = contentRect();
        int listW = c[2] - 256;
        int x = c[0] + listW - 19, top = c[1] + HEADER_H, bottom = c[1] + c[3] - 10;
        int trackY = top + 14;
        int trackH = bottom - top - 28;
        int viewH = mineViewHeight(), contentH = mineContentHeight();
        int thumbH = contentH <= viewH ? trackH : Math.max(28, Math.round((float) (trackH * viewH) / contentH));
        int travel = Math.max(0, trackH - thumbH);
        float max = maxScrollPixels();
        int thumbY = trackY + (max <= 0.5F ? 0 : Math.round(travel * this.scrollPixels / max));
        return new ScrollGeometry(x,top,bottom,trackY,trackH,thumbY,thumbH);
    }

    private int mineViewHeight() { int[] c = contentRect(); return c[3] - HEADER_H - 10; }
    /**
     * Cards are MINE_CARD_H tall with CARD_GAP between them. Example: 5 mines give 5*58 + 4*6 =
     * 314.
     */
    private int mineContentHeight() { return this.mines.size() * MINE_CARD_H + Math.max(0, this.mines.size() - 1) * CARD_GAP; }
    private float maxScrollPixels() { return Math.max(0, mineContentHeight() - mineViewHeight()); }

    /**
     * Inner content area: 8 pixel side insets, below the header and above the footer.
     */
    private int[] contentRect() { int[] f=layout(); return new int[]{f[0]+8,f[1]+HEADER_H+4,f[2]-16,f[3]-HEADER_H-FOOTER_H-8}; }
    private int[] layout() {
        // The margin is min(vw, vh)/90, limited to 3 to 8. Example: 900 by 520 gives 520/90 = 5.
        int margin = Math.max(3, Math.min(8, Math.min(this.vw, this.vh) / 90));
        int x = margin, y = margin;
        int width = this.vw - margin * 2, height = this.vh - margin * 2;
        return new int[]{x, y, width, height};
    }

    private void drawPanel(int x, int y, int w, int h) { func_73734_a(x, y, x+w, y+h, DARK); func_73734_a(x+1, y+1, x+w-1, y+h-1, PANEL); }
    private void drawFrame(int x, int y, int w, int h, int color) { func_73734_a(x, y, x+w, y+h, color); func_73734_a(x+1, y+1, x+w-1, y+h-1, BG); }
    private void drawCornerMarks(int x, int y, int w, int h, int color) { }
    /**
     * A small diamond made of three overlapping bars, 5 pixels across in both directions.
     */
    private void drawDiamond(int cx, int cy, int color) { func_73734_a(cx, cy-2, cx+1, cy+3, color); func_73734_a(cx-1, cy-1, cx+2, cy+2, color); func_73734_a(cx-2, cy, cx+3, cy+1, color); }
    /**
     * Centers the text on cx by half its font width; drawRight below aligns the text's right edge
     * to right.
     */
    private void drawCentered(String text, int cx, int y, int color) { this.field_146289_q.func_78261_a(text, cx - this.field_146289_q.func_78256_a(text)/2, y, color); }
    private void drawRight(String text, int right, int y, int color) { this.field_146289_q.func_78261_a(text, right - this.field_146289_q.func_78256_a(text), y, color); }
    private void drawString(String text, int x, int y, int color) { this.field_146289_q.func_78261_a(text, x, y, color); }
    /**
     * Replaces // with a space, collapses runs of whitespace into one space and trims; null gives
     * an empty string.
     */
    private String cleanSeparators(String value) { return value == null ? "" : value.replace("//", " ").replaceAll("\\s{2,}", " ").trim(); }
    /**
     * Trims text to fit the width using the font; negative widths count as 0 and null as empty.
     */
    private String trim(String value, int width) { return this.field_146289_q.func_78269_a(value == null ? "" : value, Math.max(0, width)); }

    private List<MineConfig.PickaxeDef> pickaxes() { return ClientMineCache.snapshot.config != null && ClientMineCache.snapshot.config.pickaxes != null ? ClientMineCache.snapshot.config.pickaxes : new ArrayList<>(); }
    /**
     * Unlock actions count from the selected mine.
     */
    private int unlockStart() { return this.selected; }
    /**
     * Resolves the equipped id from the snapshot against the pickaxe list, ignoring case. Blank or
     * unknown ids give null, which the passive and upgrade code treats as nothing equipped.
     */
    private MineConfig.PickaxeDef equippedPickaxe() {
        String id = ClientMineCache.snapshot.equippedPickaxe;
        if (id == null || id.trim().isEmpty()) return null;
        for (MineConfig.PickaxeDef pickaxe : pickaxes()) if (pickaxe.id.equalsIgnoreCase(id)) return pickaxe;
        return null;
    }
    /**
     * Finds the first enabled pickaxe that is not owned, searching after the equipped one in
     * config order, then searching the whole list from the start.
     */
    private MineConfig.PickaxeDef nextPickaxe() { List<MineConfig.PickaxeDef> values=pickaxes(); MineConfig.PickaxeDef current=equippedPickaxe(); int start=current==null?-1:values.indexOf(current); for(int i=start+1;i<values.size();i++) if(values.get(i).enabled&&!ClientMineCache.snapshot.ownedPickaxes.contains(values.get(i).id)) return values.get(i); for(MineConfig.PickaxeDef value:values) if(value.enabled&&!ClientMineCache.snapshot.ownedPickaxes.contains(value.id)) return value; return null; }

    private String join(List<String> values, String separator) { StringBuilder out = new StringBuilder(); if (values != null) for (String value : values) { if (out.length() > 0) out.append(separator); out.append(value); } return out.toString(); }
    /**
     * A mine is affordable when the mining level meets its level and each cost is 0 or covered.
     */
    private boolean canAfford(Mine mine) {
        boolean money = mine.moneyCost <= 0 || ClientMineCache.snapshot.balance >= mine.moneyCost;
        boolean tp = mine.tpCost <= 0 || ClientMineCache.snapshot.tp >= mine.tpCost;
        return ClientMineCache.snapshot.miningLevel >= mine.level && money && tp; }
    /**
     * Numbers of 1000 or more use compact; near-whole values print with grouping and no decimals;
     * others keep one decimal. Example: 12.0 gives 12, 12.345 gives 12.3, 2500 gives 2.50K.
     */
    private String format(double value) { if (Math.abs(value) >= 1000.0) return compact(value); if (Math.abs(value - Math.rint(value)) < 0.0001) return String.format(Locale.US, "%,.0f", value); return String.format(Locale.US, "%.1f", value); }
    /**
     * Scales by B, M or K at 1e9, 1e6 and 1e3, and keeps about three significant digits: 1234567
     * gives 1.23M, 45678 gives 45.7K, 250000 gives 250K. Below 1000 it prints a whole number.
     */
    private String compact(double value) { double abs = Math.abs(value); String suffix = ""; double scaled = value; if (abs >= 1000000000.0) { scaled = value / 1000000000.0; suffix = "B"; } else if (abs >= 1000000.0) { scaled = value / 1000000.0; suffix = "M"; } else if (abs >= 1000.0) { scaled = value / 1000.0; suffix = "K"; }
        if (suffix.isEmpty()) return String.format(Locale.US, "%.0f", value); return String.format(Locale.US, Math.abs(scaled) >= 100.0 ? "%.0f%s" : Math.abs(scaled) >= 10.0 ? "%.1f%s" : "%.2f%s", scaled, suffix); }
    /**
     * Missing or negative upgrade counts read as 0.
     */
    private int upgradeLevel(String id) { Integer value = ClientMineCache.snapshot.pickaxeUpgrades.get(id); return value == null ? 0 : Math.max(0, value.intValue()); }
    /**
     * Speed preview from MineService.pickaxeSpeed for the given upgrade and rebirth counts, with
     * 0.0 as its last argument.
     */
    private double previewSpeed(MineConfig.PickaxeDef pickaxe, int upgrades, int rebirths) { return MineService.pickaxeSpeed(ClientMineCache.snapshot.config.general, pickaxe, upgrades, rebirths, 0.0D); }
    /**
     * Searches the player's main inventory for a NationMines pickaxe whose NationMinesPickaxe
     * value equals the equipped id and that stores NationMinesSpeed, and returns that stored
     * speed. Without such an item it falls back to effectiveSpeed from the snapshot.
     */
    private double liveEquippedSpeed(){ if(this.field_146297_k.field_71439_g!=null) for(ItemStack stack:this.field_146297_k.field_71439_g.field_71071_by.field_70462_a) if(MineService.isNationPickaxe(stack)&&ClientMineCache.snapshot.equippedPickaxe.equalsIgnoreCase(stack.func_77978_p().func_74779_i("NationMinesPickaxe"))&&stack.func_77978_p().func_74764_b("NationMinesSpeed")) return stack.func_77978_p().func_74769_h("NationMinesSpeed"); return ClientMineCache.snapshot.effectiveSpeed; }
    /**
     * Missing or negative rebirth counts read as 0.
     */
    private int rebirthLevel(String id) { Integer value = ClientMineCache.snapshot.pickaxeRebirths.get(id); return value == null ? 0 : Math.max(0, value.intValue()); }

    // Geometria de uma barra de rolagem
    private static final class ScrollGeometry {
        /**
         * x is the bar column, top and bottom bound the pane, trackY and trackH describe the
         * track, and thumbY and thumbH describe the thumb.
         */
        final int x, top, bottom, trackY, trackH, thumbY, thumbH;
        ScrollGeometry(int x,int top,int bottom,int trackY,int trackH,int thumbY,int thumbH){this.x=x;this.top=top;this.bottom=bottom;this.trackY=trackY;this.trackH=trackH;this.thumbY=thumbY;this.thumbH=thumbH;}
    }

    /**
     * Half-open test: the right and bottom edges lie outside, so two adjacent 22 pixel rows never
     * both match one point.
     */
    private static boolean inside(int mx, int my, int x, int y, int w, int h) { return mx >= x && my >= y && mx < x + w && my < y + h; }
    /**
     * If max is below min the result is min; callers pass max(0, ...) bounds, so min is 0 and max
     * is at least 0.
     */
    private static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }

    public boolean func_73868_f() { return false; }

    /**
     * Snapshot view of one enabled mine definition, taken when refreshMines runs. ready and
     * unlocked are read from the snapshot at that moment, which is why a new Mine is built after
     * every update.
     */
    private static final class Mine {
        final boolean ready; final String id, name; final MineIcon icon; final int level; final boolean unlocked; final String description; final int cooldownSeconds, online; final double moneyCost; final double dropBonus; final int tpCost; final boolean hasWarp; final MineConfig.MineDef definition;
        /**
         * Unlocked when the definition starts unlocked or the snapshot lists it. Ready needs the
         * id in readyMines, and a missing set counts as not ready.
         */
        Mine(MineConfig.MineDef definition) { this.ready=ClientMineCache.snapshot.readyMines != null && ClientMineCache.snapshot.readyMines.contains(definition.id); this.definition=definition; this.id=definition.id; this.name=definition.name; this.icon=MineIcon.fromKey(definition.icon); this.level=definition.level; this.unlocked=definition.startUnlocked || ClientMineCache.snapshot.unlockedMines.contains(definition.id); this.description=definition.description; this.cooldownSeconds=definition.cooldownSeconds; this.online=definition.displayOnline; this.moneyCost=definition.moneyCost; this.tpCost=definition.tpCost; this.dropBonus=definition.dropBonus; this.hasWarp=definition.hasWarp; }
    }
}
