/*
 * Keeps each player's daily and weekly mission lists, drawn from RewardConfig, in step with the
 * calendar and the current config. ensure rerolls a list when its MineTime day or week key has
 * changed or when one of its ids is no longer configured. add calls ensure, then advances each
 * matching unfinished mission and pays it through RewardService.grant once progress reaches meta.
 * views turns both lists into View rows for the menu and skips ids the config no longer has.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Daily and weekly missions: rolled per day and week, advanced by what the player does, paid on
 * completion.
 */
public final class MissionService {
    /**
     * A mission as the menu shows it: its type, target, progress toward meta and rewards.
     */
    public static final class View {
        public String id;
public String nome;
public String tipo;
public String mina;
public long meta;
public long progress;
public boolean done;
public boolean weekly;
public double dinheiro;
public int giros;
public int giros_sorte;
public int fragmentos;
public int xp_passe;
public int tp;

public View() {
}
    }

    /**
     * Draws the missions.
     */
    private static Random RANDOM;

    static {
        RANDOM = new Random();
    }

    private MissionService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Rolls new missions when the day or week turned or a mission left the config; true when it
     * changed something.
     */
    public static boolean ensure(PlayerMineData.Record data) {
        RewardConfig.Missions config = RewardConfig.DATA.missoes;
        // With missions switched off nothing is rolled, and add returns before calling ensure.
        if (!config.ativo) return false;
        long now = System.currentTimeMillis();
        String day = MineTime.dayKey(now);
        String week = MineTime.weekKey(now);
        boolean changed = false;
        // An id missing from the config forces a reroll of that list, which also drops the
        // progress of its other missions.
        if (!day.equals(data.missionDay) || !valid(data.dailyMissions, config.diarias)) {
            data.dailyMissions = roll(config.diarias, config.diarias_por_dia);
            data.missionDay = day;
            changed = true;
        }
        if (!week.equals(data.missionWeek) || !valid(data.weeklyMissions, config.semanais)) {
            data.weeklyMissions = roll(config.semanais, config.semanais_por_semana);
            data.missionWeek = week;
            changed = true;
        }
        return changed;
    }

    private static boolean valid(List<PlayerMineData.MissionState> states, List<RewardConfig.MissionDef> all) {
        if (states == null) return false;
        // A null entry or an unknown id makes the whole list invalid.
        for (PlayerMineData.MissionState state : states) if (state == null || find(all, state.id) == null) return false;
        return true;
    }

    private static List<PlayerMineData.MissionState> roll(List<RewardConfig.MissionDef> missions, int count) {
        List<RewardConfig.MissionDef> pool = new ArrayList<RewardConfig.MissionDef>();
        // Only missions with an id and a positive meta are drawn. count is clamped between 0 and
        // the pool size, so asking for 5 from a pool of 3 gives 3, with no repeats.
        for (RewardConfig.MissionDef mission : missions) if (mission != null && mission.id != null && mission.meta > 0) pool.add(mission);
        Collections.shuffle(pool, RANDOM);
        List<PlayerMineData.MissionState> states = new ArrayList<PlayerMineData.MissionState>();
        for (int i = 0; i < Math.min(Math.max(0, count), pool.size()); i++) {
            PlayerMineData.MissionState state = new PlayerMineData.MissionState();
            state.id = pool.get(i).id;
            states.add(state);
        }
        return states;
    }

    /**
     * The mission with this id in the list, or null.
     */
    static RewardConfig.MissionDef find(List<RewardConfig.MissionDef> all, String id) {
        if (all != null && id != null) for (RewardConfig.MissionDef mission : all) if (mission != null && id.equals(mission.id)) return mission;
        return null;
    }

    public static void add(EntityPlayerMP player, PlayerMineData.Record data, String type, String target, long amount) {
        if (amount <= 0L || !RewardConfig.DATA.missoes.ativo) return;
        ensure(data);
        advance(player, data, data.dailyMissions, RewardConfig.DATA.missoes.diarias, type, target, amount, false);
        advance(player, data, data.weeklyMissions, RewardConfig.DATA.missoes.semanais, type, target, amount, true);
    }

    private static void advance(EntityPlayerMP player, PlayerMineData.Record data, List<PlayerMineData.MissionState> states, List<RewardConfig.MissionDef> all, String type, String target, long amount, boolean weekly) {
        for (PlayerMineData.MissionState state : states) {
            // Finished missions are skipped, so each one is paid once. Progress is capped at meta.
            RewardConfig.MissionDef mission = state.done ? null : find(all, state.id);
            if (mission == null || !matches(mission, type, target)) continue;
            state.progress = Math.min(mission.meta, state.progress + amount);
            if (state.progress < mission.meta) continue;
            state.done = true;
            data.missionsDone++;
            // missionsDone counts completions across both daily and weekly lists.
            RewardService.grant(player, data, mission, (weekly ? StringVault.decode("") : StringVault.decode("")) + mission.nome, mission.id);
        }
    }

    private static boolean matches(RewardConfig.MissionDef mission, String type, String target) {
        String mina = mission.mina == null ? "" : mission.mina.trim();
        // The type matches without case. A blank mina accepts any target, while a set mina counts
        // only actions in that mine.
        return type != null && type.equalsIgnoreCase(mission.tipo) && (mina.isEmpty() || mina.equalsIgnoreCase(target));
    }

    public static List<View> views(PlayerMineData.Record data) {
        List<View> out = new ArrayList<View>();
        ensure(data);
        fill(out, data.dailyMissions, RewardConfig.DATA.missoes.diarias, false);
        fill(out, data.weeklyMissions, RewardConfig.DATA.missoes.semanais, true);
        return out;
    }

    private static void fill(List<View> out, List<PlayerMineData.MissionState> states, List<RewardConfig.MissionDef> all, boolean weekly) {
        if (states == null) return;
        for (PlayerMineData.MissionState state : states) {
            RewardConfig.MissionDef mission = find(all, state.id);
            if (mission == null) continue;
            View view = new View();
            view.id = mission.id; view.nome = mission.nome; view.tipo = mission.tipo; view.mina = mission.mina;
            view.meta = mission.meta; view.progress = state.progress; view.done = state.done; view.weekly = weekly;
            view.dinheiro = mission.dinheiro; view.giros = mission.giros; view.giros_sorte = mission.giros_sorte;
            view.fragmentos = mission.fragmentos; view.xp_passe = mission.xp_passe; view.tp = mission.tp;
            out.add(view);
        }
    }
}
