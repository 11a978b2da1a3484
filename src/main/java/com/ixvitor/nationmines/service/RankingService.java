/*
 * Keeps a weekly and an all-time ranking of mined blocks and settles the weekly contest when the
 * calendar week changes. Per-player counts live in PlayerMineData records, and the weekly count is
 * tagged with the week key it belongs to, so stale counts read as zero. Queries rebuild both
 * sorted rankings at most every five seconds into shared static caches. tick detects the week
 * rollover and calls close, which removes the old suffixes, updates player stats, pays up to three
 * prizes, applies new suffixes and saves state.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MineState;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.integration.ServerCommandBridge;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public final class RankingService
{
    /**
     * One ranking entry: the display name, the block count ranked on, and the player's level and
     * prestige copied at build time.
     */
    public static final class Row
    {
        public String name;
        public long value;
        public int level;
        public int prestige;
    }

    private static List<Row> weekCache = new ArrayList<Row>();
    private static List<Row> allCache = new ArrayList<Row>();
    /**
     * Time of the last cache rebuild in milliseconds; resetting it to 0 forces the next query to
     * rebuild.
     */
    private static long cacheAt;
    private RankingService()
    {
    }
    public static void countBlock(PlayerMineData.Record r)
    {
        String wk = MineTime.weekKey(System.currentTimeMillis());
        // A record still tagged with an earlier week restarts at 0 before counting, so the first
        // block of a new week gives 1.
        if (!wk.equals(r.weekKey)) { r.weekKey = wk; r.weekBlocks = 0; }
        // Saturates at Integer.MAX_VALUE instead of wrapping negative.
        if (r.weekBlocks < Integer.MAX_VALUE) { r.weekBlocks++; }
    }

    public static int weekBlocks(PlayerMineData.Record r)
    {
        String wk = MineTime.weekKey(System.currentTimeMillis());
        // Reads only and never resets a stale record, so an idle player shows 0 until they mine
        // again.
        return wk.equals(r.weekKey) ? r.weekBlocks : 0;
    }
    private static void refresh()
    {
        long now = System.currentTimeMillis();
        // Throttles rebuilds: a call 3000 ms after the last one reuses the caches, one at 5000 ms
        // rebuilds both.
        if (now - cacheAt < 5000) { return; }
        cacheAt = now;
        weekCache = build(MineTime.weekKey(now), true);
        allCache = build(null, false);
    }

    private static List<Row> build(String weekNow, boolean weekly)
    {
        List<Row> out = new ArrayList<Row>();
        for (Map.Entry<String, PlayerMineData.Record> e : PlayerMineData.all().entrySet())
        {
            PlayerMineData.Record r = e.getValue();
            if (r == null) { continue; }
            // Weekly rows count weekBlocks only when the record's week key matches the requested
            // week, otherwise 0; all-time rows use the lifetime total.
            long v = weekly ? (weekNow.equals(r.weekKey) ? r.weekBlocks : 0) : r.totalBlocksBroken;
            // Players with nothing to rank are left out entirely.
            if (v <= 0) { continue; }
            Row row = new Row();
            // Falls back to the map key when no last name is stored.
            row.name = (r.lastName != null && !r.lastName.isEmpty()) ? r.lastName : e.getKey();
            row.value = v; row.level = r.miningLevel; row.prestige = r.prestige;
            out.add(row);
        }
        // Sorts descending by value; Collections.sort is stable, so ties keep the map's iteration
        // order.
        Collections.sort(out, new Comparator<Row>()
        {
            @Override
            public int compare(Row a, Row b) { return Long.compare(b.value, a.value); }
        });
        return out;
    }

    public static List<Row> topWeek(int limit)
    { 
        refresh(); 
        // Returns a view of the cached list; limit must not be negative, and a limit above the
        // size just yields every row.
        return weekCache.subList(0, Math.min(limit, weekCache.size())); 
    }
    public static List<Row> topAll(int limit)
    { 
        refresh(); 
        return allCache.subList(0, Math.min(limit, allCache.size())); 
    }

    /**
     * Returns the 1-based rank of the first case-insensitive name match, or 0 when the name is not
     * ranked.
     */
    public static int position(List<Row> rows, String name)
    {
        for (int i = 0; i < rows.size(); i++)
        {
            if (rows.get(i).name.equalsIgnoreCase(name)) { return i + 1; }
        }
        return 0;
    }

    public static int weekPosition(String name)
    { 
        refresh(); 
        return position(weekCache, name); 
    }
    public static void tick()
    {
        String week = MineTime.weekKey(System.currentTimeMillis());
        // On the first run the current week is only recorded, so no contest is closed.
        if (MineState.DATA.weekKey == null || MineState.DATA.weekKey.isEmpty())
        {
            MineState.DATA.weekKey = week;
            MineState.save();
            return;
        }
        if (week.equals(MineState.DATA.weekKey)) { return; }

        // Close runs before the key is replaced, because it ranks the week stored in state.
        close(MineState.DATA.weekKey);
        MineState.DATA.weekKey = week;
        MineState.save();
    }
    public static void close(String oldWeek)
    {
        RewardConfig.Ranking cfg = RewardConfig.DATA.ranking;

        // Suffixes from the previous close are removed before new ones are handed out.
        for (String who : MineState.DATA.suffixHolders)
        {
            ServerCommandBridge.runNamed(cfg.sufixo_remover, who, "", "");
        }
        MineState.DATA.suffixHolders.clear();
        MineState.DATA.lastWinners.clear();
        cacheAt = 0;

        if (!cfg.ativo) { MineState.save(); return; }

        List<Row> top = build(oldWeek, true);

        for (int i = 0; i < top.size(); i++)
        {
            // Rows whose name resolves to no record get no stats.
            PlayerMineData.Record r = PlayerMineData.byLastName(top.get(i).name);
            if (r == null) { continue; }
            r.stats.weeksPlayed++;
            // bestWeekPos of 0 means unset, so any placing replaces it; afterwards only a smaller
            // position does.
            if (r.stats.bestWeekPos == 0 || (i + 1) < r.stats.bestWeekPos) { r.stats.bestWeekPos = i + 1; }
            if (i < 3 && top.get(i).value >= cfg.minimo_blocos) { r.stats.top3Weeks++; }
        }
        PlayerMineData.save();
        int placed = 0;
        for (Row row : top)
        {
            if (placed >= 3) { break; }
            // Because rows are sorted descending, the first row under the minimum ends the awards
            // for every row after it.
            if (row.value < cfg.minimo_blocos) { break; }
            placed++;
            // Prizes are keyed by placement as text, e.g. "1" for first.
            RewardConfig.RankPrize prize = cfg.premios.get(String.valueOf(placed));
            MineState.DATA.lastWinners.add(placed + StringVault.decode("") + row.name + StringVault.decode("") + row.value);
            MineLog.log(row.name, StringVault.decode(""), StringVault.decode("") + oldWeek + StringVault.decode("") + placed + StringVault.decode("") + row.value + StringVault.decode(""));
            // A placement without a configured prize is still logged and listed as a winner, but
            // gets no reward, suffix or announcement.
            if (prize == null) { continue; }

            String tag = StringVault.decode("") + placed + StringVault.decode("");

            EntityPlayerMP online = online(row.name);

            PlayerMineData.Record record = online != null ? PlayerMineData.get(online) : PlayerMineData.byLastName(row.name);
            // Online winners are granted directly; offline winners with a record have the prize
            // stored, and winners with neither get nothing.
            if (online != null)
            {
                RewardService.grant(online, record, prize, tag, StringVault.decode(""));
            }
            else if (record != null)
            {
                RewardService.store(record, prize, tag);
            }
            
            if (prize.sufixo != null && !prize.sufixo.trim().isEmpty())
            {
                ServerCommandBridge.runNamed(cfg.sufixo_aplicar, row.name, StringVault.decode(""), prize.sufixo);
                MineState.DATA.suffixHolders.add(row.name);
            }

            RewardService.announce(StringVault.decode("") + placed + StringVault.decode("") + row.name + StringVault.decode("") + RewardService.money(row.value) + StringVault.decode(""));
        }
        if (placed > 0) { RewardService.announce(StringVault.decode("")); }
        MineState.save();
    }

    /**
     * Scans the server's player collection for a case-insensitive name match; returns null when no
     * server or player list exists.
     */
    private static EntityPlayerMP online(String name)
    {
        MinecraftServer s = MinecraftServer.func_71276_C();
        if (s == null || s.func_71203_ab() == null) { return null; }
        for (Object o : s.func_71203_ab().field_72404_b)
        {
            if (o instanceof EntityPlayerMP && PlayerMineData.playerName((EntityPlayerMP) o).equalsIgnoreCase(name))
            {
                return (EntityPlayerMP) o;
            }
        }
        return null;
    }
}
