/*
 * Checks ServerTaskQueue's per-player and byte limits, its tick handling and FailureLog's
 * once-a-minute reports. Both are emptied before each test, and tasks add their names to ran so
 * that which ones ran, and in what order, can be asserted.
 */
package com.ixvitor.nationmines.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.Refs;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

public class ServerTaskQueueTest {
    private final List<String> ran = new ArrayList<String>();

    @Before public void empty() { ServerTaskQueue.clear(); FailureLog.clear(); }

    private Runnable task(final String name) { return new Runnable() { public void run() { ran.add(name); } }; }

    @Test public void limitsPerPlayerAndBytesAndForget() {
        UUID steve = UUID.randomUUID(), alex = UUID.randomUUID();
        // Steve's slots are filled with 10-byte tasks; one more is refused though bytes remain.
        for (int i = 0; i < ServerTaskQueue.MAX_PER_PLAYER; i++) assertTrue(ServerTaskQueue.offer(steve, task("s"), 10));
        assertFalse(ServerTaskQueue.offer(steve, task("s"), 10));
        // The pendingBytes assert below holds only if MAX_PER_PLAYER is 16, since 16 x 10 = 160
        // makes the total exactly MAX_BYTES.
        assertTrue(ServerTaskQueue.offer(alex, task("a"), ServerTaskQueue.MAX_BYTES - 160));
        // At the byte limit even one more byte is refused.
        assertFalse(ServerTaskQueue.offer(alex, task("a"), 1));
        assertEquals(ServerTaskQueue.MAX_BYTES, ServerTaskQueue.pendingBytes());
        // Forgetting Steve drops his tasks and their 160 bytes, which frees his slots for the
        // offer after.
        ServerTaskQueue.forget(steve);
        assertEquals(1, ServerTaskQueue.pending());
        assertEquals(ServerTaskQueue.MAX_BYTES - 160, ServerTaskQueue.pendingBytes());
        assertTrue(ServerTaskQueue.offer(steve, task("s"), 10));
    }

    @Test public void tickRunsTheTasksQueuedBeforeItAndSurvivesAFailure() {
        // Registering twice must not run tasks twice; a double run would show in the order
        // asserted below.
        ServerTaskQueue.register();
        ServerTaskQueue.register();
        final UUID steve = UUID.randomUUID();
        ServerTaskQueue.offer(steve, new Runnable() {
            // The task queues another and then throws; the failure must not stop the rest of the
            // tick.
            public void run() { ran.add("first"); ServerTaskQueue.enqueue(task("later")); throw new IllegalStateException("boom"); }
        }, 1);
        ServerTaskQueue.enqueue(task("second"));
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // Only the END phase runs tasks.
        assertTrue(ran.isEmpty());
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // Only tasks queued before the tick run: later, added during it, stays queued as the one
        // pending task.
        assertEquals("[first, second]", ran.toString());
        assertEquals(1, ServerTaskQueue.pending());
        // enqueue adds no bytes, so the task left waiting counts 0.
        assertEquals(0, ServerTaskQueue.pendingBytes());
        // the player's slot was given back when the task was taken
        for (int i = 0; i < ServerTaskQueue.MAX_PER_PLAYER; i++) assertTrue(ServerTaskQueue.offer(steve, task("s"), 0));
    }

    @Test public void repeatedFailuresAreReportedOncePerMinute() {
        final List<String> logged = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        Logger.getLogger(Refs.NAME).addHandler(handler);
        try {
            Exception failure = new RuntimeException("x");
            // k logs at 1000; its repeats at 2000 and 3000 are counted, not logged; other logs on
            // its own; at 61000, 60 s after the first report, k logs again with the two skipped
            // repeats, three messages in all.
            FailureLog.warn("k", failure, 1000L);
            FailureLog.warn("k", failure, 2000L);
            FailureLog.warn("k", failure, 3000L);
            FailureLog.warn("other", failure, 3000L);
            FailureLog.warn("k", failure, 61000L);
            assertEquals(3, logged.size());
            assertTrue(logged.get(2).contains("(+2 repetidas)"));
        } finally {
            Logger.getLogger(Refs.NAME).removeHandler(handler);
        }
    }
}
