/*
 * Computes a player's reward bonuses, detects newly reached progression goals and pays them out,
 * and manages titles, queued rewards and display formatting. The central path is check, which
 * walks mine goals, the all-mines finale, achievements and passive collections in that order,
 * marks each one on the Record before paying it, and hands every payout to grant. grant credits
 * currencies on the Record, runs the reward's console commands, messages the player, logs and
 * saves. The claimed sets on the Record act as anti-duplication keys, so a goal is only paid when
 * its key is newly added. Titles are keys held on the Record and resolved to text from
 * RewardConfig by titleText.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.data.PlayerMineData.Record;
import com.ixvitor.nationmines.integration.DragonBlockBridge;
import com.ixvitor.nationmines.integration.EconomyBridge;
import com.ixvitor.nationmines.integration.ServerCommandBridge;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

/** Progression, rewards, anti-duplication keys and generic grants. */
public final class RewardService {
    private RewardService() {}

    /**
     * Sums the money bonus of every unlocked achievement, the finale bonus once finishedAll is
     * set, and the per-prestige bonus times the prestige count. For example, two unlocked
     * achievements at 0.05 each plus prestige 3 at 0.02 gives 0.16. A null record yields 0, and
     * null achievement entries are skipped.
     */
    public static double moneyBonus(Record r) {
        double b = 0;
        if (r == null) return b;
        for (RewardConfig.Achievement a : RewardConfig.DATA.conquistas)
            if (a != null && r.achievements.contains(a.id)) b += a.bonus_dinheiro;
        if (r.finishedAll) b += RewardConfig.DATA.zerar.bonus_dinheiro;
        b += r.prestige * RewardConfig.DATA.prestigio.bonus_dinheiro;
        return b;
    }

    /**
     * Same sum as moneyBonus but over bonus_xp; the finale adds nothing to XP.
     */
    public static double xpBonus(Record r) {
        double b = 0;
        if (r == null) return b;
        for (RewardConfig.Achievement a : RewardConfig.DATA.conquistas)
            if (a != null && r.achievements.contains(a.id)) b += a.bonus_xp;
        return b + r.prestige * RewardConfig.DATA.prestigio.bonus_xp;
    }

    /**
     * Both prestige bonuses scale linearly with prestige and are 0 for a null record.
     */
    public static double prestigeDropBonus(Record r) { return r == null ? 0 : r.prestige * RewardConfig.DATA.prestigio.bonus_drop; }
    public static double prestigeFragmentBonus(Record r) { return r == null ? 0 : r.prestige * RewardConfig.DATA.prestigio.bonus_fragmentos; }

    public static void onLevel(EntityPlayerMP player, Record r, int level) {
        if (player == null || r == null) return;
        // Runs before the claimed-level check, so it fires on every call, including a repeated
        // level.
        MissionService.add(player, r, StringVault.decode(""), "", 1L);
        // Set.add returns false for a level already paid, which stops a level's rewards from being
        // granted twice.
        if (!r.claimedLevels.add(level)) return;
        for (RewardConfig.LevelReward reward : RewardConfig.DATA.niveis.lista)
            if (reward.nivel == level) grant(player, r, reward, StringVault.decode("") + level, StringVault.decode("") + level);
        RewardConfig.RepeatReward repeat = RewardConfig.DATA.niveis.repetir;
        // The a_cada > 0 guard keeps the modulo from dividing by zero; with a_cada 5, levels 5, 10
        // and 15 each pay the repeat reward once.
        if (repeat.a_cada > 0 && level % repeat.a_cada == 0 && !repeat.empty())
            grant(player, r, repeat, StringVault.decode("") + repeat.a_cada + StringVault.decode(""), StringVault.decode("") + level);
    }

    /**
     * Chooses which Record counter an achievement measures by comparing its tipo against a chain
     * of keys; a null tipo is treated as the empty string, and any tipo matching none of them
     * falls through to totalBlocksBroken.
     */
    public static long progress(Record r, RewardConfig.Achievement a) {
        String t = a.tipo == null ? "" : a.tipo;
        if (t.equals(StringVault.decode(""))) return r.miningLevel;
        if (t.equals(StringVault.decode(""))) return r.completedMines.size();
        if (t.equals(StringVault.decode(""))) return r.passiveRolls;
        if (t.equals(StringVault.decode(""))) return r.rareDropsFound;
        // Money is floored to a whole number, so 12.9 earned counts as 12.
        if (t.equals(StringVault.decode(""))) return (long) Math.floor(r.moneyEarned);
        if (t.equals(StringVault.decode(""))) return r.discoveredPassives.size();
        if (t.equals(StringVault.decode(""))) return r.rareBlocksFound;
        if (t.equals(StringVault.decode(""))) return r.prestige;
        if (t.equals(StringVault.decode(""))) return r.missionsDone;
        if (t.equals(StringVault.decode(""))) {
            long total = 0;
            // Null entries are ignored and negative rebirth counts are counted as 0.
            for (Integer value : r.pickaxeRebirths.values()) if (value != null) total += Math.max(0, value.intValue());
            return total;
        }
        return r.totalBlocksBroken;
    }

    /**
     * A mine with no entry counts as 0 blocks.
     */
    public static int mineBlocks(Record r, String mina) {
        Integer value = r.mineBlocks.get(mina);
        return value == null ? 0 : value.intValue();
    }

    /**
     * Keeps only goals whose mine is defined and enabled, so a disabled or missing mine neither
     * pays nor blocks the finale.
     */
    public static List<RewardConfig.MineGoal> activeGoals() {
        List<RewardConfig.MineGoal> out = new ArrayList<RewardConfig.MineGoal>();
        for (RewardConfig.MineGoal goal : RewardConfig.DATA.minas) {
            MineConfig.MineDef def = MineConfig.mine(goal.mina);
            if (def != null && def.enabled) out.add(goal);
        }
        return out;
    }

    /**
     * Counts non-null enabled passives; this is the target for collection rewards with quantidade
     * of 0 or less.
     */
    public static int enabledPassiveCount() {
        int count = 0;
        for (MineConfig.PassiveDef passive : MineConfig.DATA.passives)
            if (passive != null && passive.enabled) count++;
        return count;
    }

    public static void check(EntityPlayerMP player, Record r) {
        if (player == null || r == null) return;
        boolean changed = false;
        for (RewardConfig.MineGoal goal : activeGoals()) {
            // Skips goals already completed or not yet reached; the mine is added to
            // completedMines before paying, so a later call cannot pay it again.
            if (r.completedMines.contains(goal.mina) || mineBlocks(r, goal.mina) < goal.blocos) continue;
            r.completedMines.add(goal.mina);
            MineConfig.MineDef mine = MineConfig.mine(goal.mina);
            String mineName = mine == null ? goal.mina : mine.name;
            // The title key is added before grant, and the unlock message is only shown if the key
            // was new and the goal has a non-blank title.
            boolean titleUnlocked = !goal.titulo.trim().isEmpty() && r.titles.add(StringVault.decode("") + goal.mina);
            grant(player, r, goal, StringVault.decode("") + mineName, goal.mina);
            if (titleUnlocked) MineService.message(player, StringVault.decode("") + color(goal.titulo) + StringVault.decode(""));
            announce(StringVault.decode("") + PlayerMineData.playerName(player) + StringVault.decode("") + mineName + StringVault.decode(""));
            changed = true;
        }
        // The list is rebuilt after the loop, so a mine completed just above counts toward the
        // finale in the same call.
        List<RewardConfig.MineGoal> goals = activeGoals();
        // An empty goal list never triggers the finale, and finishedAll makes it a one-time
        // reward.
        if (!r.finishedAll && !goals.isEmpty()) {
            boolean all = true;
            for (RewardConfig.MineGoal goal : goals) if (!r.completedMines.contains(goal.mina)) { all = false; break; }
            if (all) {
                r.finishedAll = true;
                RewardConfig.Finale finale = RewardConfig.DATA.zerar;
                grant(player, r, finale, StringVault.decode(""), StringVault.decode(""));
                if (finale.bonus_dinheiro > 0) MineService.message(player, StringVault.decode("") + pct(finale.bonus_dinheiro) + StringVault.decode(""));
                if (!finale.titulo.trim().isEmpty()) {
                    r.titles.add(StringVault.decode(""));
                    // Sets the finale title as active without the notify message; the explicit
                    // message below is shown instead.
                    applyTitle(player, r, StringVault.decode(""), false);
                    MineService.message(player, StringVault.decode("") + color(finale.titulo));
                }
                if (RewardConfig.DATA.prestigio.ativo && r.prestige < RewardConfig.DATA.prestigio.maximo)
                    MineService.message(player, StringVault.decode(""));
                announce(StringVault.decode("") + PlayerMineData.playerName(player) + StringVault.decode(""));
                changed = true;
            }
        }
        for (RewardConfig.Achievement achievement : RewardConfig.DATA.conquistas) {
            // Null entries, achievements already held and those below meta are skipped.
            if (achievement == null || r.achievements.contains(achievement.id) || progress(r, achievement) < achievement.meta) continue;
            r.achievements.add(achievement.id);
            grant(player, r, achievement, StringVault.decode("") + achievement.nome, achievement.id);
            StringBuilder b = new StringBuilder();
            if (achievement.bonus_dinheiro > 0) b.append(StringVault.decode("")).append(pct(achievement.bonus_dinheiro)).append(StringVault.decode(""));
            // The money and XP parts are joined with a separator only when both are present.
            if (achievement.bonus_xp > 0) { if (b.length() > 0) b.append(StringVault.decode("")); b.append(StringVault.decode("")).append(pct(achievement.bonus_xp)).append(StringVault.decode("")); }
            if (b.length() > 0) MineService.message(player, StringVault.decode("") + b + StringVault.decode(""));
            if (!achievement.titulo.trim().isEmpty() && r.titles.add(StringVault.decode("") + achievement.id))
                MineService.message(player, StringVault.decode("") + color(achievement.titulo) + StringVault.decode(""));
            changed = true;
        }
        int discovered = 0;
        int enabled = enabledPassiveCount();
        for (MineConfig.PassiveDef passive : MineConfig.DATA.passives)
            if (passive != null && passive.enabled && r.discoveredPassives.contains(passive.id)) discovered++;
        for (RewardConfig.CollectionReward reward : RewardConfig.DATA.colecao) {
            // quantidade <= 0 means "every enabled passive"
            int needed = reward.quantidade <= 0 ? enabled : reward.quantidade;
            // The claim key is quantidade itself, so each threshold pays once. Example: 3 of 5
            // enabled passives discovered pays a quantidade 3 reward; a quantidade 0 reward waits
            // until all 5 are found, and is skipped when no passives are enabled.
            if (needed <= 0 || discovered < needed || !r.collectionClaimed.add(reward.quantidade)) continue;
            grant(player, r, reward, reward.quantidade <= 0 ? StringVault.decode("") : StringVault.decode("") + needed + StringVault.decode(""), StringVault.decode(""));
            changed = true;
        }
        // grant already saves after each payout; this save also covers state changed outside
        // grant, such as completedMines and achievements.
        if (changed) PlayerMineData.save();
    }

    /**
     * Resolves a title key by its prefix: the finale key, a mine goal id after the first 5
     * characters, an achievement id after the first 10, or a 1-based prestige level after the
     * first 10. Unknown or unresolvable keys return "".
     */
    public static String titleText(String key) {
        if (key == null || key.isEmpty()) return "";
        if (key.equals(StringVault.decode(""))) return RewardConfig.DATA.zerar.titulo;
        if (key.startsWith(StringVault.decode(""))) { RewardConfig.MineGoal g = RewardConfig.goal(key.substring(5)); return g == null ? "" : g.titulo; }
        if (key.startsWith(StringVault.decode(""))) { RewardConfig.Achievement a = RewardConfig.achievement(key.substring(10)); return a == null ? "" : a.titulo; }
        if (key.startsWith(StringVault.decode(""))) {
            int level;
            try { level = Integer.parseInt(key.substring(10)); } catch (NumberFormatException ex) { return ""; }
            List<String> list = RewardConfig.DATA.prestigio.titulos;
            // Level 2 reads list.get(1); 0, a negative level or one beyond the list returns "".
            return level >= 1 && level <= list.size() ? list.get(level - 1) : "";
        }
        return "";
    }

    public static void selectTitle(EntityPlayerMP player, String key) {
        Record r = PlayerMineData.get(player);
        // Refuses a null key, a title the player does not own, or one whose text resolves to
        // blank.
        if (key == null || !r.titles.contains(key) || titleText(key).trim().isEmpty()) {
            MineService.message(player, StringVault.decode(""));
            return;
        }
        applyTitle(player, r, key, true);
        PlayerMineData.save();
    }

    public static void clearTitle(EntityPlayerMP player) {
        Record r = PlayerMineData.get(player);
        if (r.activeTitle.isEmpty()) { MineService.message(player, StringVault.decode("")); return; }
        // The removal commands receive an empty title for the placeholder.
        ServerCommandBridge.run(withTitle(RewardConfig.DATA.titulos.remover, ""), player, "");
        r.activeTitle = "";
        PlayerMineData.save();
        MineService.message(player, StringVault.decode(""));
    }

    /**
     * Runs the configured apply commands with the title text substituted and records the key as
     * active; it does not save, so callers must persist the Record.
     */
    static void applyTitle(EntityPlayerMP player, Record r, String key, boolean notify) {
        String text = titleText(key);
        ServerCommandBridge.run(withTitle(RewardConfig.DATA.titulos.aplicar, text), player, "");
        r.activeTitle = key;
        if (notify) MineService.message(player, StringVault.decode("") + color(text));
    }

    /**
     * Builds a new list, so the configured command lists are never changed; a null list yields an
     * empty list and null commands are dropped.
     */
    private static List<String> withTitle(List<String> commands, String title) {
        List<String> out = new ArrayList<String>();
        if (commands != null) for (String c : commands)
            if (c != null) out.add(c.replace(StringVault.decode(""), title));
        return out;
    }

    /**
     * Pays each positive part of a reward and builds a summary message from the parts that took
     * effect. Money is only reported as deposited when economy is enabled and the deposit
     * succeeds, otherwise an alternate notice is added; TP is reported only when the give
     * succeeds. The reward's commands run with the given id in every case, even when all amounts
     * are zero.
     */
    public static void grant(EntityPlayerMP player, Record r, RewardConfig.Reward reward, String title, String id) {
        if (reward == null || player == null) return;
        List<String> parts = new ArrayList<String>();
        if (reward.dinheiro > 0) {
            if (MineConfig.DATA.general.vaultEconomy && EconomyBridge.deposit(player, reward.dinheiro)) parts.add(StringVault.decode("") + money(reward.dinheiro));
            else parts.add(StringVault.decode(""));
        }
        if (reward.tp > 0 && MineConfig.DATA.general.dragonBlockTp && DragonBlockBridge.give(player, reward.tp)) parts.add(StringVault.decode("") + reward.tp + StringVault.decode(""));
        // The long sum is capped at Integer.MAX_VALUE, so 2147483000 spins plus 1000 stays at
        // 2147483647 instead of wrapping negative.
        if (reward.giros > 0) { r.spins = (int) Math.min(Integer.MAX_VALUE, (long) r.spins + reward.giros); parts.add(StringVault.decode("") + reward.giros + StringVault.decode("") + (reward.giros == 1 ? "" : StringVault.decode(""))); }
        if (reward.giros_sorte > 0) {
            r.luckSpins = (int) Math.min(Integer.MAX_VALUE, (long) r.luckSpins + reward.giros_sorte);
            parts.add(StringVault.decode("") + reward.giros_sorte + StringVault.decode("") + (reward.giros_sorte == 1 ? "" : StringVault.decode("")) + StringVault.decode(""));
        }
        if (reward.fragmentos > 0) { r.fragments = (int) Math.min(Integer.MAX_VALUE, (long) r.fragments + reward.fragmentos); parts.add(StringVault.decode("") + reward.fragmentos + StringVault.decode("") + RewardConfig.DATA.fragmentos.nome.toLowerCase(Locale.ROOT)); }
        if (reward.xp_passe > 0 && passXp(player, reward.xp_passe)) parts.add(StringVault.decode("") + reward.xp_passe + StringVault.decode(""));
        ServerCommandBridge.run(reward.comandos, player, id);
        // The message starts with the title and joins the parts with a separator.
        StringBuilder msg = new StringBuilder(title);
        if (!parts.isEmpty()) {
            msg.append(StringVault.decode(""));
            for (int i = 0; i < parts.size(); i++) { if (i > 0) msg.append(StringVault.decode("")); msg.append(parts.get(i)); }
        }
        MineService.message(player, msg.toString());
        MineLog.log(PlayerMineData.playerName(player), StringVault.decode(""), id + StringVault.decode("") + msg);
        PlayerMineData.save();
    }

    /**
     * Returns false without running anything when the amount is not positive or no pass command is
     * configured; otherwise it runs the command with the amount substituted and returns true
     * whatever the command's outcome.
     */
    public static boolean passXp(EntityPlayerMP player, int amount) {
        String cmd = RewardConfig.DATA.passe.comando;
        if (amount <= 0 || cmd == null || cmd.trim().isEmpty()) return false;
        List<String> commands = new ArrayList<String>();
        commands.add(cmd.replace(StringVault.decode(""), String.valueOf(amount)));
        ServerCommandBridge.run(commands, player, "");
        return true;
    }

    /**
     * Serializes the reward to JSON so the queued copy is a snapshot that deliverPending parses
     * back later.
     */
    public static void store(Record r, RewardConfig.Reward reward, String label) {
        PlayerMineData.PendingReward p = new PlayerMineData.PendingReward();
        p.label = label;
        p.rewardJson = MineConfig.GSON.toJson(reward);
        r.pending.add(p);
        PlayerMineData.save();
    }

    public static void deliverPending(EntityPlayerMP player) {
        Record r = PlayerMineData.get(player);
        if (r.pending.isEmpty()) return;
        // The queue is copied and cleared before granting, so grants made during delivery cannot
        // reprocess the same entries.
        List<PlayerMineData.PendingReward> copy = new ArrayList<PlayerMineData.PendingReward>(r.pending);
        r.pending.clear();
        for (PlayerMineData.PendingReward p : copy) try {
            // Each entry is parsed and granted separately; an exception in one is caught so the
            // others still run, and since the queue was already cleared that entry is not queued
            // again.
            grant(player, r, MineConfig.GSON.fromJson(p.rewardJson, RewardConfig.Reward.class), p.label, StringVault.decode(""));
        } catch (Throwable ignored) { }
        PlayerMineData.save();
    }

    /**
     * Does nothing when chat announcements are off, or when func_71276_C or func_71203_ab returns
     * null.
     */
    public static void announce(String text) {
        if (!RewardConfig.DATA.anunciar_no_chat) return;
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server != null && server.func_71203_ab() != null)
            server.func_71203_ab().func_148539_a(new ChatComponentText(text));
    }

    /**
     * Round-trips RewardConfig.DATA through JSON to get a separate object, then empties every
     * server-side command list and the pass command, so the clears never touch the live config.
     */
    public static RewardConfig.Data clientCopy() {
        RewardConfig.Data out = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(RewardConfig.DATA), RewardConfig.Data.class);
        out.titulos.aplicar.clear();
        out.titulos.remover.clear();
        out.ranking.sufixo_aplicar.clear();
        out.ranking.sufixo_remover.clear();
        out.passe.comando = "";
        List<RewardConfig.Reward> all = new ArrayList<RewardConfig.Reward>();
        all.add(out.zerar); all.add(out.niveis.repetir); all.add(out.bloco_raro); all.add(out.prestigio.premio);
        all.addAll(out.niveis.lista); all.addAll(out.minas); all.addAll(out.conquistas);
        all.addAll(out.missoes.diarias); all.addAll(out.missoes.semanais); all.addAll(out.colecao); all.addAll(out.ranking.premios.values());
        // Null rewards and null command lists are skipped.
        for (RewardConfig.Reward reward : all) if (reward != null && reward.comandos != null) reward.comandos.clear();
        return out;
    }

    /**
     * The LinkedHashMap keeps config order; a repeated id keeps its first position and the later
     * progress value.
     */
    public static Map<String, Long> achievementProgress(Record r) {
        Map<String, Long> out = new LinkedHashMap<String, Long>();
        for (RewardConfig.Achievement a : RewardConfig.DATA.conquistas)
            if (a != null) out.put(a.id, progress(r, a));
        return out;
    }

    /**
     * Picks a scale from the absolute value, so negatives scale like positives; 1500 becomes
     * trimZero(1.5) plus the thousands suffix.
     */
    public static String money(double value) {
        double abs = Math.abs(value);
        if (abs >= 1000000000D) return trimZero(value / 1000000000D) + StringVault.decode("");
        if (abs >= 1000000D) return trimZero(value / 1000000D) + StringVault.decode("");
        if (abs >= 1000D) return trimZero(value / 1000D) + StringVault.decode("");
        return trimZero(value);
    }

    /**
     * Formats with Locale.US, so the decimal mark does not depend on the server locale, then drops
     * the last two characters when the text ends with the stripped suffix.
     */
    private static String trimZero(double value) {
        String s = String.format(Locale.US, StringVault.decode(""), Double.valueOf(value));
        return s.length() >= 2 && s.endsWith(StringVault.decode("")) ? s.substring(0, s.length() - 2) : s;
    }

    /**
     * Formats the raw value without scaling it.
     */
    static String pct(double value) { return trimZero(value) + StringVault.decode(""); }
    /**
     * Turns every '&' into the section sign that Minecraft uses as its formatting-code marker;
     * null becomes "".
     */
    public static String color(String text) { return text == null ? "" : text.replace('&', '\u00a7'); }

    /**
     * Shows the two largest nonzero units: 90061000 ms is 90061 s, which is 1 day, 1 hour and 1
     * minute, and is shown as days and hours. Negative input clamps to 0 seconds, and anything
     * under a minute shows whole seconds.
     */
    public static String duration(long millis) {
        long total = Math.max(0, millis / 1000L);
        long days = total / 86400L;
        long hours = (total % 86400L) / 3600L;
        long minutes = (total % 3600L) / 60L;
        if (days > 0) return days + StringVault.decode("") + hours + StringVault.decode("");
        if (hours > 0) return hours + StringVault.decode("") + minutes + StringVault.decode("");
        if (minutes > 0) return minutes + StringVault.decode("");
        return total + StringVault.decode("");
    }
}
