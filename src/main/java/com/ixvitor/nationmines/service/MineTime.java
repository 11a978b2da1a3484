/*
 * Turns epoch milliseconds into day and week keys and boundaries in the America/Sao_Paulo zone,
 * and works out when configured reward events run. Every method builds its Calendar through at,
 * which fixes the zone, a Monday week start and the four-day first-week rule. dayStart and
 * weekStart feed nextDay and nextWeek. The event methods try candidate days in turn and place the
 * event's HH:mm start on each allowed one.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.RewardConfig;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day, week and event times in Brasilia time; weeks start on Monday.
 */
public final class MineTime {
    /**
     * The mod's time zone, America/Sao_Paulo.
     */
    public static TimeZone ZONE;

    static {
        ZONE = TimeZone.getTimeZone("America/Sao_Paulo");
    }

    private MineTime() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * A calendar at now in the mod's zone, with weeks starting on Monday.
     */
    private static Calendar at(long now) {
        Calendar calendar = Calendar.getInstance(ZONE, Locale.ROOT);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Week 1 is the first week with at least four days in the new year, as in ISO 8601.
        // weekKey relies on this rule.
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTimeInMillis(now);
        return calendar;
    }

    public static String dayKey(long now) {
        Calendar calendar = at(now);
        return String.format(Locale.ROOT, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String weekKey(long now) {
        Calendar calendar = at(now);
        // getWeekYear is used instead of YEAR because the first days of January can still belong
        // to week 52 or 53 of the previous week-year.
        return String.format(Locale.ROOT, "%04d-W%02d", calendar.getWeekYear(), calendar.get(Calendar.WEEK_OF_YEAR));
    }

    public static long dayStart(long now) {
        Calendar calendar = at(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long nextDay(long now) {
        // Adding one calendar day instead of 24 hours keeps the result at local midnight.
        Calendar calendar = at(dayStart(now));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long weekStart(long now) {
        Calendar calendar = at(dayStart(now));
        // Steps back weekday minus 1 days from today's midnight. A Wednesday, which is weekday 3,
        // goes back two days to Monday.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - weekday(now));
        return calendar.getTimeInMillis();
    }

    public static long nextWeek(long now) {
        Calendar calendar = at(weekStart(now));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis();
    }

    public static int weekday(long now) {
        // 1 = Monday through 7 = Sunday, as in EventDef.dias.
        int day = at(now).get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7, so Monday (2) becomes 1 and Sunday
        // (1) becomes 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    private static long startOn(long now, String time) {
        Calendar calendar = at(dayStart(now));
        int hour = 0, minute = 0;
        // "21:30" gives 21 and 30. If only the minute fails to parse, the parsed hour is kept with
        // minute 0. A null time, a missing colon or a non-number hour gives 0:00.
        try {
            String[] parts = time.trim().split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
        } catch (RuntimeException ignored) {
            // an unreadable time starts at midnight
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    private static boolean allowed(RewardConfig.EventDef event, long now) {
        // A null or empty day list allows every weekday. Otherwise the weekday of the given base
        // day must be listed.
        return event.dias == null || event.dias.isEmpty() || event.dias.contains(weekday(now));
    }

    public static long activeUntil(RewardConfig.EventDef event, long now) {
        if (event == null || !event.ativo) return 0L;
        // A run that started yesterday can still be going on after midnight.
        long day = dayStart(now);
        // Tries today's base and then yesterday's. A 23:00 start lasting 120 minutes is found at
        // 00:30 from yesterday's base and returns 01:00, provided yesterday's weekday is allowed.
        for (long base : new long[] {day, dayStart(day - 1L)}) {
            if (!allowed(event, base)) continue;
            long start = startOn(base, event.inicio);
            long end = start + event.duracao_minutos * 60000L;
            if (now >= start && now < end) return end;
        }
        return 0L;
    }

    public static long nextStart(RewardConfig.EventDef event, long now) {
        if (event == null || !event.ativo) return 0L;
        long base = dayStart(now);
        // Tries today plus the next seven days, eight in all. 0 means the event is off or no
        // allowed start is found in that span.
        for (int i = 0; i <= 7; i++, base = nextDay(base)) {
            if (!allowed(event, base)) continue;
            long start = startOn(base, event.inicio);
            if (start > now) return start;
        }
        return 0L;
    }
}
