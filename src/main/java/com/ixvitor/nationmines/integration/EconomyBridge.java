package com.ixvitor.nationmines.integration;

import java.lang.reflect.Method;
import java.util.logging.Logger;

import net.minecraft.entity.player.EntityPlayerMP;

public final class EconomyBridge {
    /**
     * economy, economyApi, nextAttempt and lastFailure are never assigned, because initialization
     * never completes.
     */
    private static Object economy;
    private static Class<?> economyApi;
    private static long nextAttempt;
    private static String lastFailure;
    private static Logger LOG;

    static {
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private EconomyBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * setup, transaction and invalidate lock on EconomyBridge.class. The public balance, has,
     * withdraw and deposit do not.
     */
    public static synchronized boolean setup() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean available() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static double balance(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean has(EntityPlayerMP player, double amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean withdraw(EntityPlayerMP player, double amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean deposit(EntityPlayerMP player, double amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static synchronized boolean transaction(EntityPlayerMP player, double amount, String operation) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Object offlinePlayer(EntityPlayerMP player) throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Object adaptHolder(Class<?> type, Object player, EntityPlayerMP playerIdentity) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * NoSuchMethodException is declared, so callers must handle it to compile. The unchecked
     * IllegalStateException is what is actually thrown.
     */
    private static Method compatible(Class<?> type, String name, Object holder, int argCount) throws NoSuchMethodException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Method find(Class<?> type, String name, int argCount) throws NoSuchMethodException {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static synchronized void invalidate(String reason, Throwable error) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean fail(String reason) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
