package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.RewardConfig;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Because the static initializer fails, no method here is reachable; every call site, including
 * dayKey and weekKey, fails on first use of the class.
 */
public final class MineTime {
    /**
     * Not final, so reading ZONE starts class initialization, which throws; the first access gives
     * ExceptionInInitializerError and later ones NoClassDefFoundError.
     */
    public static TimeZone ZONE;

    static {
        // always fails; the guard lets the initializer compile
        if (true) throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private MineTime() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Throws before touching now, so a negative or zero timestamp changes nothing.
     */
    private static Calendar at(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String dayKey(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String weekKey(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static long dayStart(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static long nextDay(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static long weekStart(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static long nextWeek(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int weekday(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static long startOn(long now, String time) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean allowed(RewardConfig.EventDef event, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static long activeUntil(RewardConfig.EventDef event, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static long nextStart(RewardConfig.EventDef event, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
