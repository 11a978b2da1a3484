package com.ixvitor.nationmines.common;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.UUID;

public final class ServerTaskQueue {
    private static final class Entry {
        UUID owner;
        Runnable task;
        int cost;

        private Entry() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private static ArrayDeque<Entry> TASKS;
    /**
     * OWNED maps each owner UUID to an Integer count. It is static, so every instance shares it.
     */
    private static Map<UUID, Integer> OWNED;
    public static final int MAX_TASKS = 1024;
    public static final int MAX_PER_PLAYER = 16;
    /**
     * 8 * 1024 * 1024 is 8,388,608, far inside int range, so the product cannot overflow.
     */
    public static final int MAX_BYTES = 8 * 1024 * 1024;
    private static int bytes;
    private static boolean registered;

    static {
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private ServerTaskQueue() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void register() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void enqueue(final Runnable task) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * The synchronized static methods here all lock ServerTaskQueue.class, so they exclude one
     * another. enqueue and tick are not synchronized themselves.
     */
    public static synchronized boolean offer(final UUID owner, final Runnable task, final int cost) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static synchronized Entry poll() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized int pending() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized int pendingBytes() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void forget(final UUID owner) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * tick is an instance method, so it fires only when an instance is registered on the event
     * bus. The constructor is private, so only this class can create that instance.
     */
    @SubscribeEvent
    public void tick(final TickEvent.ServerTickEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
