/*
 * Runs scheduled events from RewardConfig, with MineTime deciding when each is running, and places
 * and pays rare blocks in mines. active lists running events; multiplier, sum, anyActive and
 * activeKeys filter them by mine through applies, where a blank mina matches every mine. tick
 * announces starts, ends and upcoming starts, using RUNNING, WARNED and primed so each change is
 * announced once, then shows particles over rare blocks. After each finished reset afterReset may
 * place one rare block per mine in MineState, isRare checks a position, and claim pays and removes
 * it.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MineState;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

/**
 * Janelas de evento por horário e duração.
 */
public final class MineEvents {

    /**
     * RUNNING holds the ids of events seen active, WARNED those already announced as upcoming;
     * primed turns true after the first tick, so events already running at start are not announced.
     */
    private static Random RANDOM;
    private static Set<String> RUNNING;
    private static Set<String> WARNED;
    private static boolean primed;

    static {
        if (true) {
            RANDOM = new Random();
            RUNNING = new HashSet<String>();
            WARNED = new HashSet<String>();
        }
    }

    public static final class View {
        public String id;
        public String nome;
        public String descricao;
        public String como_participar;
        public String tipo;
        public String mina;
        public double valor;
        public List<Integer> dias;
        public String inicio;
        public int duracao_minutos;
        public boolean ativo;
        public boolean habilitado;
        public long ateMs;
        public long proximoMs;

        /**
         * An event as the menu shows it: its settings, when its current run ends and when the next starts.
         */
        public View() {
        }
    }

    private MineEvents() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * An event counts only when enabled and MineTime's end of its current run is after now.
     */
    public static List<RewardConfig.EventDef> active(long now) {
        List<RewardConfig.EventDef> out = new ArrayList<RewardConfig.EventDef>();
        for (RewardConfig.EventDef event : RewardConfig.DATA.eventos)
            if (event != null && event.ativo && MineTime.activeUntil(event, now) > now) out.add(event);
        return out;
    }

    /**
     * Blank or missing mina applies to every mine; otherwise ids compare case-insensitively.
     */
    private static boolean applies(RewardConfig.EventDef event, String mineId) {
        return event.mina == null || event.mina.trim().isEmpty() || event.mina.equalsIgnoreCase(mineId);
    }

    /** Multiplicador dos eventos ativos que tocam a mina/alvo. */
    public static double multiplier(String mineId, String target) {
        // Multiplies positive values of matching events: 1.5 and 2 give 3.0; a zero or negative
        // value is ignored instead of cancelling the product.
        double value = 1D;
        for (RewardConfig.EventDef event : active(System.currentTimeMillis()))
            if (applies(event, mineId) && target.equalsIgnoreCase(event.tipo) && event.valor > 0D) value *= event.valor;
        return value;
    }

    /** Soma dos valores dos eventos ativos que tocam a mina/alvo. */
    public static double sum(String mineId, String target) {
        // Adds every matching value, negatives included; 0 when none apply.
        double value = 0D;
        for (RewardConfig.EventDef event : active(System.currentTimeMillis()))
            if (applies(event, mineId) && target.equalsIgnoreCase(event.tipo)) value += event.valor;
        return value;
    }

    /** Verdadeiro enquanto houver um evento ligado à mina. */
    public static boolean anyActive(String mineId) {
        // True when any running event applies to the mine, whatever its type.
        for (RewardConfig.EventDef event : active(System.currentTimeMillis())) if (applies(event, mineId)) return true;
        return false;
    }

    /**
     * Runs each tick; announcements depend on what changed since the previous call.
     */
    public static void tick() {
        long now = System.currentTimeMillis();
        Set<String> live = new HashSet<String>();
        for (RewardConfig.EventDef event : active(now)) {
            live.add(event.id);
            // A running event leaves WARNED, so it can be warned about again before its next run.
            WARNED.remove(event.id);
            // add returns false for ids already running, so each start is announced once, and
            // never on the first tick after startup.
            if (RUNNING.add(event.id) && primed)
                RewardService.announce(StringVault.decode("") + event.nome + StringVault.decode("") + HudService.effect(event));
        }
        // Ids no longer live have ended, been switched off or removed from config; removed events
        // are named by their id.
        for (Iterator<String> it = RUNNING.iterator(); it.hasNext();) {
            String id = it.next();
            if (live.contains(id)) continue;
            it.remove();
            RewardConfig.EventDef event = byId(id);
            RewardService.announce(StringVault.decode("") + (event == null ? id : event.nome) + StringVault.decode(""));
        }
        int minutes = RewardConfig.DATA.avisos.minutos_antes_evento;
        if (minutes > 0) for (RewardConfig.EventDef event : RewardConfig.DATA.eventos) {
            if (event == null || !event.ativo || live.contains(event.id)) continue;
            long start = MineTime.nextStart(event, now);
            // Warns once per upcoming run: with 10 minutes and a start 7 minutes away, WARNED.add
            // succeeds only on the first tick.
            if (start > now && start - now <= minutes * 60000L && WARNED.add(event.id))
                RewardService.announce(StringVault.decode("") + event.nome + StringVault.decode("") + minutes + StringVault.decode(""));
        }
        primed = true;
        sparkle();
    }

    /**
     * Ids of running events that apply to the mine; HudService filters its event list by these.
     */
    public static List<String> activeKeys(String mineId) {
        List<String> keys = new ArrayList<String>();
        for (RewardConfig.EventDef event : active(System.currentTimeMillis())) if (applies(event, mineId)) keys.add(event.id);
        return keys;
    }

    private static RewardConfig.EventDef byId(String key) {
        for (RewardConfig.EventDef event : RewardConfig.DATA.eventos) if (event != null && event.id != null && event.id.equals(key)) return event;
        return null;
    }

    /** Snapshot exibido pela GUI. */
    public static List<View> views() {
        // Lists every configured event, enabled or not; disabled ones get 0 for both times and are
        // never active.
        long now = System.currentTimeMillis();
        List<View> views = new ArrayList<View>();
        for (RewardConfig.EventDef event : RewardConfig.DATA.eventos) {
            if (event == null) continue;
            View view = new View();
            view.id = event.id; view.nome = event.nome; view.descricao = event.descricao; view.como_participar = event.como_participar;
            view.tipo = event.tipo; view.mina = event.mina; view.valor = event.valor;
            view.dias = event.dias == null ? new ArrayList<Integer>() : new ArrayList<Integer>(event.dias);
            view.inicio = event.inicio; view.duracao_minutos = event.duracao_minutos;
            view.habilitado = event.ativo;
            view.ateMs = event.ativo ? MineTime.activeUntil(event, now) : 0L;
            view.ativo = view.ateMs > now;
            view.proximoMs = event.ativo ? MineTime.nextStart(event, now) : 0L;
            views.add(view);
        }
        return views;
    }

    /**
     * The old rare block entry is dropped even when rare blocks are off or none is placed this
     * time.
     */
    public static void afterReset(MineConfig.MineDef mineConfig, WorldServer world) {
        RewardConfig.RareBlock config = RewardConfig.DATA.bloco_raro;
        if (mineConfig == null || world == null) return;
        // The reset laid the template back, so a rare block left unclaimed there is gone.
        boolean changed = MineState.DATA.rareBlocks.remove(mineConfig.id) != null;
        List<MineConfig.BlockState> template = MineService.areaReady(mineConfig) ? mineConfig.area.template : null;
        // Chance is a percent scaled by BLOCO_RARO event multipliers: 2% with a 1.5 event gives
        // 3%.
        double chance = config.chance_por_reset * multiplier(mineConfig.id, "BLOCO_RARO");
        if (config.ativo && template != null && !template.isEmpty() && RANDOM.nextDouble() * 100D < chance) {
            MineConfig.BlockState spot = null;
            // Up to 32 random template positions are tried for one that is not air in the world;
            // if all are air, nothing is placed.
            for (int i = 0; i < 32 && spot == null; i++) {
                MineConfig.BlockState state = template.get(RANDOM.nextInt(template.size()));
                if (!world.func_147437_c(state.x, state.y, state.z)) spot = state;
            }
            RewardConfig.RareTier tier = pickTier();
            boolean own = tier != null && tier.bloco != null && !tier.bloco.trim().isEmpty();
            // A tier with its own block uses it and its meta; otherwise the config's block and
            // meta are used.
            Block block = block(own ? tier.bloco : config.bloco);
            // The position is recorded only when the block was actually set, and a mine holds at
            // most one rare block since the map is keyed by mine id.
            if (spot != null && block != null && world.func_147465_d(spot.x, spot.y, spot.z, block, own ? tier.meta : config.meta, 3)) {
                MineState.RarePos pos = new MineState.RarePos();
                pos.dimension = mineConfig.area.dimension;
                pos.x = spot.x; pos.y = spot.y; pos.z = spot.z;
                pos.tier = tier == null ? "" : tier.id;
                pos.spawnedAt = System.currentTimeMillis();
                MineState.DATA.rareBlocks.put(mineConfig.id, pos);
                changed = true;
                RewardService.announce(StringVault.decode("") + (tier == null ? "" : RewardService.color(tier.nome))
                        + StringVault.decode("") + mineConfig.name + StringVault.decode(""));
            }
        }
        if (changed) MineState.save();
    }

    /**
     * dimension is an int here, while multiplier, sum, anyActive and activeKeys take a String mine
     * id. The two forms are not interchangeable at call sites.
     */
    public static boolean isRare(int dimension, int x, int y, int z) {
        // Linear scan over every stored rare block.
        for (MineState.RarePos pos : MineState.DATA.rareBlocks.values())
            if (pos != null && pos.dimension == dimension && pos.x == x && pos.y == y && pos.z == z) return true;
        return false;
    }

    /**
     * Does nothing unless the coordinates match a stored rare block in this world's dimension.
     */
    public static void claim(EntityPlayerMP player, MineConfig.MineDef mineConfig, World world, int x, int y, int z) {
        String key = null;
        MineState.RarePos pos = null;
        for (Map.Entry<String, MineState.RarePos> entry : MineState.DATA.rareBlocks.entrySet()) {
            MineState.RarePos value = entry.getValue();
            if (value != null && value.dimension == world.field_73011_w.field_76574_g && value.x == x && value.y == y && value.z == z) {
                key = entry.getKey();
                pos = value;
                break;
            }
        }
        if (pos == null) return;
        // The entry is removed and saved before paying, so a second break at the same spot finds
        // nothing.
        MineState.DATA.rareBlocks.remove(key);
        MineState.save();
        RewardConfig.RareBlock config = RewardConfig.DATA.bloco_raro;
        RewardConfig.RareTier tier = RewardConfig.tier(pos.tier);
        // No tier is the common rare block; the first tier (EPICO) is epic, the later ones legendary.
        int rank = tier == null ? 0 : config.tiers.indexOf(tier) + 1;
        PlayerMineData.Record record = PlayerMineData.get(player);
        record.rareBlocksFound++;
        if (rank <= 0) record.stats.rareCommon++;
        else if (rank == 1) record.stats.rareEpic++;
        else record.stats.rareLegendary++;
        // Positions without a tier, or whose tier no longer exists, pay the base config reward.
        String name = tier == null ? StringVault.decode("") : RewardService.color(tier.nome);
        RewardService.grant(player, record, tier == null ? config : tier, StringVault.decode("") + name, StringVault.decode("") + mineConfig.id);
        MissionService.add(player, record, "BLOCO_RARO", mineConfig.id, 1L);
        RewardService.announce(StringVault.decode("") + PlayerMineData.playerName(player) + StringVault.decode("") + name
                + StringVault.decode("") + mineConfig.name + StringVault.decode(""));
        PlayerMineData.save();
    }

    /**
     * Every tick, 12 particles rise over each rare block in a loaded world, using the tier's
     * particle when set.
     */
    private static void sparkle() {
        RewardConfig.RareBlock config = RewardConfig.DATA.bloco_raro;
        for (MineState.RarePos pos : MineState.DATA.rareBlocks.values()) {
            WorldServer world = pos == null ? null : DimensionManager.getWorld(pos.dimension);
            if (world == null) continue;
            RewardConfig.RareTier tier = RewardConfig.tier(pos.tier);
            String particle = tier != null && tier.particula != null && !tier.particula.isEmpty() ? tier.particula : config.particula;
            world.func_147487_a(particle, pos.x + 0.5D, pos.y + 0.5D, pos.z + 0.5D, 12, 0.45D, 0.45D, 0.45D, 0.02D);
        }
    }

    /**
     * Mine names that hold a rare block, or the raw id for mines no longer configured.
     */
    public static List<String> rareMines() {
        List<String> names = new ArrayList<String>();
        for (String id : MineState.DATA.rareBlocks.keySet()) {
            MineConfig.MineDef mine = MineConfig.mine(id);
            names.add(mine == null ? id : mine.name);
        }
        return names;
    }

    /**
     * Weighted draw over tiers with positive weight: weights 1 and 3 with ticket 2.5 pass the
     * first (1.5 left) and stop at the second; returns null when no weight is positive.
     */
    private static RewardConfig.RareTier pickTier() {
        double total = 0D;
        for (RewardConfig.RareTier tier : RewardConfig.DATA.bloco_raro.tiers) if (tier != null && tier.peso > 0D) total += tier.peso;
        if (total <= 0D) return null;
        double ticket = RANDOM.nextDouble() * total;
        for (RewardConfig.RareTier tier : RewardConfig.DATA.bloco_raro.tiers) {
            if (tier == null || tier.peso <= 0D) continue;
            ticket -= tier.peso;
            if (ticket < 0D) return tier;
        }
        return null;
    }

    /**
     * Looks the trimmed id up in the block registry; unknown ids give null and no block is placed.
     */
    private static Block block(String id) {
        Object block = id == null ? null : Block.field_149771_c.func_82594_a(id.trim());
        return block instanceof Block ? (Block) block : null;
    }
}
