/*
 * Pushes a JSON snapshot of a player's mining state to the client HUD, keyed by player name
 * through two timestamp maps. mined runs on each block broken in a mine and tick runs on a
 * schedule; both send at most once per SEND_MS, and tick only covers players inside a mine or who
 * mined within IDLE_MS. build gathers values from many services into Data, which MineConfig.GSON
 * serialises into MsgMineHud. LAST_MINED also drives group, which counts other players mining the
 * same mine recently and feeds groupBonus.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.network.MsgMineHud;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.MathHelper;

/**
 * Sends the mining HUD (MsgMineHud) to players who are in a mine or mined a moment ago.
 */
public final class HudService {

    /**
     * By player name: when they last broke a block in a mine, and when the HUD was last sent.
     */
    private static Map<String, Long> LAST_MINED;
    /**
     * LAST_SENT is written by send after each packet and read by mined and tick to throttle.
     */
    private static Map<String, Long> LAST_SENT;
    /**
     * SEND_MS is the least gap between two sends to one player; IDLE_MS is how long after the last
     * block a player outside a mine still gets updates.
     */
    private static final long SEND_MS = 1000L, IDLE_MS = 10000L;

    static {
        if (true) {
            LAST_MINED = new HashMap<String, Long>();
            LAST_SENT = new HashMap<String, Long>();
        }
    }

    private HudService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Records the mining time before counting the group, then sends at once unless a packet went
     * out less than a second ago.
     */
    public static void mined(EntityPlayerMP player) {
        long now = System.currentTimeMillis();
        String name = PlayerMineData.playerName(player);
        LAST_MINED.put(name, now);
        // groupBlocks counts this player's blocks broken while at least one other player mined the
        // same mine within the group window.
        if (group(player, mineAt(player), now) > 0) PlayerMineData.get(player).stats.groupBlocks++;
        Long sent = LAST_SENT.get(name);
        if (sent == null || now - sent >= SEND_MS) send(player);
    }

    public static void tick() {
        // Does nothing without a running server or with the HUD switched off in RewardConfig.
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null || !RewardConfig.DATA.hud.ativo) return;
        long now = System.currentTimeMillis();
        // Iterates a copy of the online player list; a player outside any mine who last mined 12 s
        // ago, or never, is skipped.
        for (EntityPlayerMP player : new ArrayList<EntityPlayerMP>(server.func_71203_ab().field_72404_b)) {
            String name = PlayerMineData.playerName(player);
            Long mined = LAST_MINED.get(name);
            Long sent = LAST_SENT.get(name);
            if (mineAt(player) == null && (mined == null || now - mined > IDLE_MS)) continue;
            if (sent == null || now - sent >= SEND_MS) send(player);
        }
    }

    public static void forget(EntityPlayerMP player) {
        // Drops both timestamps; without this, entries stay for every name that ever mined.
        String name = PlayerMineData.playerName(player);
        LAST_MINED.remove(name);
        LAST_SENT.remove(name);
    }

    public static void send(EntityPlayerMP player) {
        if (!RewardConfig.DATA.hud.ativo) return;
        // The whole Data object is serialised to JSON and sent only to this player.
        NetworkHandler.CHANNEL.sendTo(new MsgMineHud(MineConfig.GSON.toJson(build(player, PlayerMineData.get(player)))), player);
        LAST_SENT.put(PlayerMineData.playerName(player), System.currentTimeMillis());
    }

    /**
     * Each field is recomputed on every send; nothing is cached between packets.
     */
    private static Data build(EntityPlayerMP player, PlayerMineData.Record record) {
        long now = System.currentTimeMillis();
        MineConfig.MineDef mine = mineAt(player);
        Data data = new Data();
        data.journey = MiningJourney.view(player);
        data.expansion = MiningExpansion.view(player);
        // Sums pending drop counts, skipping null entries.
        for (Integer count : record.pendingDrops.values()) if (count != null) data.pendingDrops += count;
        data.resetWaiting = mine != null && MineResetService.isWaiting(mine);
        // Outside a mine this is 0; inside, MineResetService.progress gives -1 when no reset is
        // under way.
        data.resetProgress = mine == null ? 0 : MineResetService.progress(mine);
        data.level = record.miningLevel;
        data.xp = record.miningXp;
        // Base XP plus growth per level past the first: base 100, growth 50, level 3 gives 200.
        data.xpRequired = MineConfig.DATA.general.baseLevelXp + Math.max(0, record.miningLevel - 1) * MineConfig.DATA.general.levelXpGrowth;
        data.prestige = record.prestige;
        data.spins = record.spins;
        data.luckSpins = record.luckSpins;
        data.fragments = record.fragments;
        data.weekPos = RankingService.weekPosition(PlayerMineData.playerName(player));
        data.weekBlocks = RankingService.weekBlocks(record);
        data.backpackUsed = MineEconomy.backpackUsed(record);
        data.backpackCap = MineEconomy.backpackCapacity(record);
        String passive = record.passiveByPickaxe.get(record.equippedPickaxe);
        // Matches the equipped pickaxe's passive id case-insensitively; a pickaxe with no passive
        // keeps the empty name.
        for (MineConfig.PassiveDef def : MineConfig.DATA.passives) if (def != null && def.id.equalsIgnoreCase(passive)) data.passive = def.name;
        data.passiveActiveMs = Math.max(0L, record.passiveActivation.activeUntil - now);
        data.passiveReadyMs = Math.max(0L, record.passiveActivation.readyAt - now);
        // Outside any mine keys stays null and every active event is listed; inside, only events
        // that apply to that mine are.
        List<String> keys = mine == null ? null : MineEvents.activeKeys(mine.id);
        for (RewardConfig.EventDef event : MineEvents.active(now))
            if (keys == null || keys.contains(event.id)) data.events.add(event.nome + StringVault.decode("") + effect(event));
        data.rare.addAll(MineEvents.rareMines());
        // Shows the first mission in MissionService's order that is not done.
        for (MissionService.View mission : MissionService.views(record)) {
            if (mission.done) continue;
            data.mission = mission.nome;
            data.missionProgress = mission.progress;
            data.missionGoal = mission.meta;
            break;
        }
        data.autoSell = record.autoSell;
        data.hidden = !record.hud;
        data.group = group(player, mine, now);
        data.groupBonus = groupBonus(data.group);
        return data;
    }

    /** The group bonus, in percent of a block's money and XP, for this many others mining beside the player. */
    static double groupBonus(int others) {
        // Percent bonus grows per other player up to the cap: 5 per player with a cap of 20 gives
        // 15 for three others and 20 for six.
        RewardConfig.Group group = RewardConfig.DATA.grupo;
        return group.ativo ? Math.min(group.bonus_maximo, others * group.bonus_por_jogador) : 0D;
    }

    /**
     * A value of 2.0 prints as "2" and 1.5 as "1.5".
     */
    public static String effect(RewardConfig.EventDef event) {
        // Whole values print without a decimal, as the menu does.
        return StringVault.decode("") + (event.valor == Math.rint(event.valor) ? String.valueOf((long) event.valor) : String.valueOf(event.valor));
    }

    /** Alterna o painel entre visível e oculto. */
    public static void toggle(EntityPlayerMP player) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        record.hud = !record.hud;
        PlayerMineData.save();
        send(player);
        MineService.message(player, record.hud ? StringVault.decode("") : StringVault.decode(""));
    }

    /** The enabled mine the player stands in, or null. */
    private static MineConfig.MineDef mineAt(EntityPlayerMP player) {
        // Coordinates are floored to block positions before the lookup.
        return MineService.mineAt(player.field_71093_bK, MathHelper.func_76128_c(player.field_70165_t),
                MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v));
    }

    /** Other players who broke a block in the same mine within the group window. */
    static int group(EntityPlayerMP player, MineConfig.MineDef mine, long now) {
        // Returns 0 outside a mine, with groups disabled or with no server.
        RewardConfig.Group config = RewardConfig.DATA.grupo;
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (mine == null || !config.ativo || server == null) return 0;
        int others = 0;
        for (EntityPlayerMP other : server.func_71203_ab().field_72404_b) {
            // The player itself is skipped by mapping it to null; others count only if they mined
            // within janela_segundos and stand in the same MineDef instance.
            Long mined = other == player ? null : LAST_MINED.get(PlayerMineData.playerName(other));
            if (mined != null && now - mined <= config.janela_segundos * 1000L && mineAt(other) == mine) others++;
        }
        return others;
    }

    /** Pacote enviado à tela. */
    public static final class Data {
        public MiningJourney.View journey;
        public int pendingDrops;
        public boolean resetWaiting;
        /**
         * -1 while no reset runs, else 0..100; 0 outside a mine.
         */
        public int resetProgress;
        public MiningExpansion.View expansion;
        public int level;
        public int xp;
        public int xpRequired;
        public int prestige;
        public int spins;
        public int luckSpins;
        public int fragments;
        public int weekPos;
        public int weekBlocks;
        public int backpackUsed;
        public int backpackCap;
        public String passive;
        /**
         * Milliseconds left on the active passive and until it can be used again, never below
         * zero.
         */
        public long passiveActiveMs;
        public long passiveReadyMs;
        public List<String> events;
        public List<String> rare;
        public String mission;
        public long missionProgress;
        public long missionGoal;
        public boolean autoSell;
        public boolean hidden;
        public int group;
        public double groupBonus;

        /**
         * Starts with empty event and rare lists and empty passive and mission texts.
         */
        public Data() {
            events = new ArrayList<String>();
            rare = new ArrayList<String>();
            passive = "";
            mission = "";
        }
    }
}
