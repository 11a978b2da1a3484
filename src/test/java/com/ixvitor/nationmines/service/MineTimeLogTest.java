/*
 * Covers MineTime's calendar helpers, which key days and weeks and find their boundaries in
 * Brasilia time, three hours behind UTC. It also covers MineTime's event window logic and MineLog
 * writing, tailing and pruning per-player log lines under the config directory. The log test swaps
 * NationMines.configDir for a temporary folder and restores it afterwards.
 */
package com.ixvitor.nationmines.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.config.RewardConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MineTimeLogTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Turns an ISO-8601 UTC instant into epoch milliseconds, the unit every MineTime method here
     * takes.
     */
    private static long utc(String instant) { return java.time.Instant.parse(instant).toEpochMilli(); }

    @Test public void daysAndWeeksFollowBrasiliaTime() {
        long sundayNight = utc("2024-01-01T02:00:00Z"); // 2023-12-31 23:00 in Brasilia, a Sunday
        long mondayMidnight = utc("2024-01-01T03:00:00Z");
        assertEquals("2023-12-31", MineTime.dayKey(sundayNight));
        assertEquals(7, MineTime.weekday(sundayNight));
        // Sunday 23:00 local still belongs to the previous year's week 52, while the Monday
        // midnight one hour later opens week 01. Weekdays run from 1 for Monday to 7 for Sunday.
        assertEquals("2023-W52", MineTime.weekKey(sundayNight));
        assertEquals("2024-W01", MineTime.weekKey(mondayMidnight));
        assertEquals(1, MineTime.weekday(mondayMidnight));
        // nextDay and nextWeek both land on that Monday midnight, and dayStart of 01:00 local goes
        // back to it.
        assertEquals(mondayMidnight, MineTime.nextDay(sundayNight));
        assertEquals(mondayMidnight, MineTime.nextWeek(sundayNight));
        assertEquals(mondayMidnight, MineTime.dayStart(mondayMidnight + 3600000L));
        // weekStart of the Sunday goes back six days to the previous Monday midnight, which is
        // 03:00 UTC.
        assertEquals(utc("2023-12-25T03:00:00Z"), MineTime.weekStart(sundayNight));
    }

    @Test public void eventsRunPastMidnightOnTheirStartDay() {
        RewardConfig.EventDef event = new RewardConfig.EventDef();
        event.ativo = true;
        // Starting at 23:00 for 120 minutes on weekday 7, the event runs from Sunday 23:00 to
        // Monday 01:00 local, 02:00 to 04:00 UTC. The window crosses midnight and still counts as
        // Sunday's.
        event.inicio = "23:00";
        event.duracao_minutos = 120;
        event.dias = Arrays.asList(7);
        long end = utc("2024-01-01T04:00:00Z");
        assertEquals(end, MineTime.activeUntil(event, utc("2024-01-01T02:00:00Z")));
        assertEquals(end, MineTime.activeUntil(event, utc("2024-01-01T03:30:00Z")));
        // The window is half open: at its end, and one millisecond before its start, activeUntil
        // returns 0.
        assertEquals(0L, MineTime.activeUntil(event, end));
        assertEquals(0L, MineTime.activeUntil(event, utc("2024-01-01T02:00:00Z") - 1L));
        // From the end, the next start is the following Sunday, seven days after the first.
        assertEquals(utc("2024-01-08T02:00:00Z"), MineTime.nextStart(event, end));
        // Once turned off, the event reports 0 for both calls.
        event.ativo = false;
        assertEquals(0L, MineTime.activeUntil(event, utc("2024-01-01T02:30:00Z")));
        assertEquals(0L, MineTime.nextStart(event, end));
    }

    @Test public void logWritesOnlyWhenEnabledAndPrunesOldLines() throws Exception {
        File dir = tmp.newFolder(), previous = NationMines.configDir;
        // configDir is static and shared, so it is put back in finally even if an assertion fails.
        NationMines.configDir = dir;
        try {
            logs(dir);
        } finally {
            NationMines.configDir = previous;
        }
    }

    private void logs(File dir) throws Exception {
        // Rewards are loaded from a file in the empty folder, where logging starts off, so the
        // first log writes nothing.
        RewardConfig.load(new File(dir, "rewards.json"));
        MineLog.log("Steve", "premio", "nada");
        assertTrue(MineLog.tail("steve", 10).isEmpty());
        RewardConfig.DATA.logs.ativo = true;
        MineLog.log("Steve", "premio", "a\nb");
        MineLog.log("Steve", "ranking", "c");
        // tail matches the name without regard to case and returns the newest lines last, so a
        // limit of 1 keeps only the ranking line.
        List<String> lines = MineLog.tail("STEVE", 1);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).endsWith("[ranking] c"));
        // The line break in a detail is written as a space.
        assertTrue(MineLog.tail("steve", 5).get(0).endsWith("[premio] a b"));
        File old = new File(new File(dir, "logs"), "velho.log");
        // prune deletes a file in the logs folder whose only line carries an old timestamp, while
        // the two current lines survive.
        Files.write(old.toPath(), Arrays.asList("2000-01-01 10:00:00 [x] antigo"), StandardCharsets.UTF_8);
        MineLog.prune();
        assertEquals(2, MineLog.tail("steve", 5).size());
        assertTrue(!old.exists());
    }
}
