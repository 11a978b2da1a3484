/*
 * Keeps an in-memory Session per online player, from login until logout. The session counts
 * blocks, rare finds, teleport spending and combo progress, and it works out money, sales and
 * fragment gains by subtracting the record totals captured at begin. Confirmed breaks arrive
 * through confirmed: the combo grows, a fragment is paid at each combo milestone within a daily
 * cap, and the tracked or next locked mine is checked for reachability. evaluate builds a mine's
 * goal from its level and money cost. diagnose builds an admin summary of queues, undelivered
 * drops and each mine's capture state.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import com.ixvitor.nationmines.integration.EconomyBridge;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.MathHelper;

/**
 * The player's mining session: blocks, combo, what was earned since login, and the next mine to
 * unlock as a goal.
 */
public final class MiningJourney {
    /**
     * One requirement of a goal: how much the player has, needs and still misses, and whether it is met.
     */
    public static final class Requirement {
        public String label;
public String detail;
public int icon;
public double current;
public double required;
public double missing;
public boolean met;

public Requirement() {
}
    }

    public static final class Goal {
        public String key;
public String name;
public String hint;
public long progress;
public long maximum;
public boolean done;
public boolean ready;
public List<String> requirements;
public List<Requirement> checks;

public Goal() {
    requirements = new ArrayList<String>();
    checks = new ArrayList<Requirement>();
}
    }

    public static final class View {
        public Goal goal;
public long elapsed;
public long blocks;
public long rare;
public long tp;
public double money;
public double sales;
public int fragments;
public int combo;
public int bestCombo;
public int comboDaily;
public long comboRemaining;

public View() {
}
    }

    /**
     * Blocks broken with less than COMBO_WINDOW_MS between them; paid counts the milestones (every
     * COMBO_STEP blocks) already rewarded.
     */
    public static final class Combo {
        public int count;
private int paid;
public long last;
public long reset;
public String mine;
private Set<String> positions;

public Combo() {
    mine = "";
    positions = new HashSet<String>();
}

/**
 * Zero or negative blocks leave the combo unchanged. A gap longer than COMBO_WINDOW_MS, or a reset
 * value different from the stored one, restarts the count and the paid milestones from zero.
 */
public boolean add(String mineId, long reset, int maximum, int dimension, int blocks, long now) {
    if (blocks <= 0) return false;
    if (now - last > COMBO_WINDOW_MS || this.reset != reset) {
        count = 0;
        paid = 0;
        positions.clear();
    }
    mine = mineId;
    this.reset = reset;
    last = now;
    positions.add(String.valueOf(dimension) + ':' + mineId);
    // The sum is taken in long and capped at maximum, so the count cannot overflow.
    count = (int) Math.min(maximum, (long) count + blocks);
    return true;
}

public boolean milestone() {
    // Integer division gives the milestone reached. Going from 180 to 230 moves the step from 1 to
    // 2 and pays once. A jump across two milestones also pays only once.
    int step = count / COMBO_STEP;
    if (step <= paid) return false;
    paid = step;
    return true;
}
    }

    public static final class Diagnostic {
        public String mine;
public String state;
public String detail;
public int captured;
public int volume;
public int reset;
public boolean waiting;

public Diagnostic() {
}
    }

    public static final class Health {
        public int resets;
public int captures;
public int playersWithPending;
public int pendingItems;
public List<Diagnostic> mines;
public List<String> issues;

public Health() {
    mines = new ArrayList<Diagnostic>();
    issues = new ArrayList<String>();
}
    }

    /**
     * One per online player; money, sales and fragments hold the record's totals at login.
     */
    private static final class Session {
        long started;
long blocks;
long rare;
long tp;
long fragments;
long lastNotice;
int best;
double money;
double sales;
Combo combo;
Set<String> notices;

private Session() {
    started = System.currentTimeMillis();
    combo = new Combo();
    notices = new HashSet<String>();
}
    }

    private static Map<UUID, Session> SESSIONS;
    private static final long COMBO_WINDOW_MS = 5000L;
    /**
     * The combo is capped at 100000, a milestone comes every 100 blocks, and at most 20 milestone
     * fragments are paid a day.
     */
    private static final int COMBO_MAX = 100000, COMBO_STEP = 100, COMBO_DAILY = 20;
    /** MsgMineFX type read by ExpansionFX: a combo milestone. */
    public static final int FX_COMBO = 5;

    static {
        SESSIONS = new HashMap<UUID, Session>();
    }

    private MiningJourney() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Session session(EntityPlayerMP player) {
        // A player with no session gets one started on demand, with the baselines taken at that
        // moment.
        Session session = SESSIONS.get(PlayerMineData.playerUuid(player));
        if (session == null) {
            begin(player);
            session = SESSIONS.get(PlayerMineData.playerUuid(player));
        }
        return session;
    }

    public static void begin(EntityPlayerMP player) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        Session session = new Session();
        session.money = record.moneyEarned;
        session.sales = record.stats.moneySold;
        session.fragments = record.stats.fragmentsTotal;
        SESSIONS.put(PlayerMineData.playerUuid(player), session);
    }

    public static void tp(EntityPlayerMP player, int price) {
        session(player).tp += Math.max(0, price);
    }

    /**
     * One fragment per combo milestone, up to COMBO_DAILY a day.
     */
    public static boolean comboReward(PlayerMineData.Record data, Combo combo, long now) {
        // milestone() runs before the daily cap check, so a milestone reached past the cap is
        // marked paid and is never rewarded later.
        if (combo == null || !combo.milestone()) return false;
        String day = MineTime.dayKey(now);
        if (!day.equals(data.comboDay)) {
            data.comboDay = day;
            data.comboFragmentsToday = 0;
        }
        if (data.comboFragmentsToday >= COMBO_DAILY) return false;
        data.comboFragmentsToday++;
        // The sum is taken in long and capped at Integer.MAX_VALUE before it is stored back in the
        // int.
        data.fragments = (int) Math.min(Integer.MAX_VALUE, (long) data.fragments + 1);
        data.stats.fragmentsTotal++;
        return true;
    }

    /**
     * A break confirmed in a mine: delta blocks, rare of them rare.
     */
    public static void confirmed(EntityPlayerMP player, MineConfig.MineDef mine, int delta, int dimension, int rare, long now) {
        Session session = session(player);
        PlayerMineData.Record record = PlayerMineData.get(player);
        session.blocks += Math.max(0, delta);
        session.rare += Math.max(0, rare);
        // best keeps the highest combo count of the session.
        if (session.combo.add(mine.id, mine.area.lastReset, COMBO_MAX, dimension, delta, now)) session.best = Math.max(session.best, session.combo.count);
        if (comboReward(record, session.combo, now)) {
            MiningExpansion.fx(player, MathHelper.func_76128_c(player.field_70165_t), MathHelper.func_76128_c(player.field_70163_u),
                    MathHelper.func_76128_c(player.field_70161_v), FX_COMBO);
            MineService.message(player, StringVault.decode("") + session.combo.count + StringVault.decode(""));
        }
        checkReady(player);
    }

    public static void track(EntityPlayerMP player, String type) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        record.trackedGoal = type == null ? "" : type;
        PlayerMineData.save();
    }

    private static Goal resolve(EntityPlayerMP player, String current) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        // A missing or unknown tracked id falls back to the first enabled mine, in config order,
        // that is not start-unlocked and that the record has not unlocked. The result is null when
        // there is none.
        MineConfig.MineDef target = current == null || current.isEmpty() ? null : MineConfig.mine(current);
        if (target == null) for (MineConfig.MineDef mine : MineConfig.DATA.mines)
            if (mine != null && mine.enabled && !mine.startUnlocked && !record.unlockedMines.contains(mine.id)) { target = mine; break; }
        if (target == null) return null;
        // Without vault economy, or when the balance is NaN, money counts as 0.
        double money = MineConfig.DATA.general.vaultEconomy ? EconomyBridge.balance(player) : 0D;
        Goal goal = evaluate(target, record.miningLevel, false, false, false, Double.isNaN(money) ? 0D : money, false,
                MiningExpansion.rank(record), false);
        // A tracked mine that is already open is marked done, so checkReady stays silent for it.
        goal.done = target.startUnlocked || record.unlockedMines.contains(target.id);
        return goal;
    }

    private static String amount(double value) {
        return RewardService.money(value);
    }

    private static void requirement(Goal goal, String label, int icon, double current, double required, String detail) {
        Requirement check = new Requirement();
        check.label = label;
        check.icon = icon;
        check.current = current;
        check.required = required;
        // missing is never negative. Level 7 against a required 10 gives missing 3 and met false.
        check.missing = Math.max(0D, required - current);
        check.met = current >= required;
        check.detail = detail;
        goal.checks.add(check);
        goal.requirements.add(label + StringVault.decode("") + detail);
    }

    /**
     * The mine's level and money cost as requirements. cold, hot, boss, wool, rank and cuprum name
     * requirements that no mine config holds, so they are not checked.
     */
    public static Goal evaluate(MineConfig.MineDef mine, int level, boolean cold, boolean hot, boolean boss, double money, boolean wool, int rank, boolean cuprum) {
        Goal goal = new Goal();
        goal.key = mine.id;
        goal.name = mine.name;
        goal.hint = mine.description == null ? "" : mine.description;
        requirement(goal, StringVault.decode(""), 0, level, mine.level, String.valueOf(mine.level));
        // The money check is added only with vault economy on and a positive cost, so a goal has
        // one or two checks.
        if (MineConfig.DATA.general.vaultEconomy && mine.moneyCost > 0D)
            requirement(goal, StringVault.decode(""), 1, money, mine.moneyCost, amount(mine.moneyCost));
        // progress counts the met checks, and ready needs all of them.
        for (Requirement check : goal.checks) if (check.met) goal.progress++;
        goal.maximum = goal.checks.size();
        goal.ready = goal.progress >= goal.maximum;
        return goal;
    }

    public static void checkReady(EntityPlayerMP player) {
        Goal goal = goal(player);
        // notices.add is false for a goal already announced, so each goal is announced once per
        // session.
        if (goal == null || goal.done || !goal.ready || !session(player).notices.add(goal.key)) return;
        MineService.message(player, StringVault.decode("") + goal.name + StringVault.decode(""));
    }

    public static Goal goal(EntityPlayerMP player) {
        return resolve(player, PlayerMineData.get(player).trackedGoal);
    }

    public static View view(EntityPlayerMP player) {
        Session session = session(player);
        PlayerMineData.Record record = PlayerMineData.get(player);
        long now = System.currentTimeMillis();
        View view = new View();
        view.goal = goal(player);
        view.elapsed = now - session.started;
        view.blocks = session.blocks;
        view.rare = session.rare;
        view.tp = session.tp;
        // Gains are clamped at zero in case a record total fell below its login baseline.
        view.money = Math.max(0D, record.moneyEarned - session.money);
        view.sales = Math.max(0D, record.stats.moneySold - session.sales);
        view.fragments = (int) Math.max(0L, record.stats.fragmentsTotal - session.fragments);
        // A combo older than COMBO_WINDOW_MS shows as 0, although count keeps the old value until
        // the next break resets it.
        boolean going = now - session.combo.last <= COMBO_WINDOW_MS;
        view.combo = going ? session.combo.count : 0;
        view.bestCombo = session.best;
        // The daily combo count shows only when the stored comboDay is today.
        view.comboDaily = MineTime.dayKey(now).equals(record.comboDay) ? record.comboFragmentsToday : 0;
        view.comboRemaining = going ? COMBO_WINDOW_MS - (now - session.combo.last) : 0L;
        return view;
    }

    /**
     * Health report: queued resets and captures, undelivered drops and each mine's state.
     */
    public static Health diagnose() {
        Health health = new Health();
        health.resets = MineResetService.pending();
        health.captures = CaptureService.pending();
        for (PlayerMineData.Record record : PlayerMineData.all().values()) {
            int items = 0;
            // Sums every non-null pending count, and players with nothing pending are not counted.
            if (record != null) for (Integer count : record.pendingDrops.values()) if (count != null) items += count;
            if (items <= 0) continue;
            health.playersWithPending++;
            health.pendingItems += items;
        }
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) {
            if (mine == null) continue;
            Diagnostic diagnostic = new Diagnostic();
            boolean ready = MineService.areaReady(mine);
            diagnostic.mine = mine.id;
            diagnostic.captured = mine.area == null || mine.area.template == null ? 0 : mine.area.template.size();
            diagnostic.volume = mine.area == null ? 0 : mine.area.volume();
            diagnostic.waiting = MineResetService.isWaiting(mine);
            diagnostic.reset = MineResetService.progress(mine);
            // The first matching state wins, in this order: disabled, area not ready, resetting,
            // waiting, then the normal state.
            diagnostic.state = !mine.enabled ? StringVault.decode("") : !ready ? StringVault.decode("")
                    : MineResetService.isResetting(mine) ? StringVault.decode("") : diagnostic.waiting ? StringVault.decode("") : StringVault.decode("");
            diagnostic.detail = diagnostic.captured + StringVault.decode("") + diagnostic.volume;
            if (mine.enabled && !ready) health.issues.add(StringVault.decode("") + mine.id);
            health.mines.add(diagnostic);
        }
        return health;
    }

    /**
     * forget drops a player's session when they leave; clear drops all of them.
     */
    public static void forget(UUID playerId) {
        SESSIONS.remove(playerId);
    }

    public static void clear() {
        SESSIONS.clear();
    }

}
