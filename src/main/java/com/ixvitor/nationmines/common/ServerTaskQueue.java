/*
 * Bounded FIFO of work run on the server thread at the end of each server tick. offer accepts a
 * task only within three limits: 1024 tasks in total, 16 per owning player UUID, and 8 MiB of
 * total declared cost. enqueue adds an unowned, zero-cost task. All queue state is static and
 * guarded by the class lock, while the tick handler runs tasks outside the lock, so a task can
 * queue more work. forget drops one owner's pending tasks.
 */
package com.ixvitor.nationmines.common;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class ServerTaskQueue {
    private static final class Entry {
        UUID owner;
        Runnable task;
        int cost;

        private Entry() {
        }
    }

    private static ArrayDeque<Entry> TASKS;
    /**
     * Counts each owner's pending tasks; an owner is removed when their count reaches zero.
     */
    private static Map<UUID, Integer> OWNED;
    public static final int MAX_TASKS = 1024;
    public static final int MAX_PER_PLAYER = 16;
    public static final int MAX_BYTES = 8 * 1024 * 1024;
    /**
     * The sum of the costs of the tasks still queued.
     */
    private static int bytes;
    private static boolean registered;

    static {
        if (true) {
            TASKS = new ArrayDeque<Entry>();
            OWNED = new HashMap<UUID, Integer>();
        }
    }

    private ServerTaskQueue() {
    }

    public static synchronized void register() {
        if (registered) return;
        // The handler method is an instance method, so an instance is registered. The flag turns
        // repeat calls into no-ops.
        FMLCommonHandler.instance().bus().register(new ServerTaskQueue());
        registered = true;
    }

    public static void enqueue(final Runnable task) {
        offer(null, task, 0);
    }

    public static synchronized boolean offer(final UUID owner, final Runnable task, final int cost) {
        // A negative cost counts as 0.
        int size = Math.max(0, cost);
        // Comparing against the room left avoids overflowing bytes + size. For example, with
        // 8,000,000 used, only 388,608 more fits.
        if (task == null || TASKS.size() >= MAX_TASKS || size > MAX_BYTES - bytes) return false;
        Integer owned = owner == null ? null : OWNED.get(owner);
        // Unowned tasks skip the per-player limit.
        if (owned != null && owned >= MAX_PER_PLAYER) return false;
        if (owner != null) OWNED.put(owner, owned == null ? 1 : owned + 1);
        Entry entry = new Entry();
        entry.owner = owner;
        entry.task = task;
        entry.cost = size;
        TASKS.add(entry);
        bytes += size;
        return true;
    }

    private static synchronized Entry poll() {
        Entry entry = TASKS.poll();
        if (entry == null) return null;
        // Polling keeps the byte total and the owner counts in step with the queue.
        bytes -= entry.cost;
        if (entry.owner != null) {
            Integer owned = OWNED.get(entry.owner);
            if (owned == null || owned <= 1) OWNED.remove(entry.owner);
            else OWNED.put(entry.owner, owned - 1);
        }
        return entry;
    }

    public static synchronized int pending() {
        return TASKS.size();
    }

    public static synchronized int pendingBytes() {
        return bytes;
    }

    public static synchronized void forget(final UUID owner) {
        if (owner == null) return;
        for (Iterator<Entry> it = TASKS.iterator(); it.hasNext();) {
            Entry entry = it.next();
            if (!owner.equals(entry.owner)) continue;
            bytes -= entry.cost;
            it.remove();
        }
        OWNED.remove(owner);
    }

    public static synchronized void clear() {
        TASKS.clear();
        OWNED.clear();
        bytes = 0;
    }

    @SubscribeEvent
    public void tick(final TickEvent.ServerTickEvent event) {
        // Tasks run once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        // Only the tasks queued before this tick run now; tasks they queue wait for the next one.
        for (int left = pending(); left > 0; left--) {
            Entry entry = poll();
            if (entry == null) break;
            try {
                entry.task.run();
            } catch (Throwable t) {
                // A failing task is logged through FailureLog under the key "task", and the
                // remaining tasks still run.
                FailureLog.warn("task", t);
            }
        }
    }
}
