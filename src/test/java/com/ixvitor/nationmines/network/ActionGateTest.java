/*
 * Tests the per-player action gate. It covers a burst allowance that refills over time, a notice
 * for refused actions held to once per second, and a one-second spacing for sync requests that
 * other actions ignore. It also covers forget, which lets a player act again.
 */
package com.ixvitor.nationmines.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

public class ActionGateTest {

    @Test
    public void burstBeyondAllowanceIsRefusedThenRefills() {
        UUID player = UUID.randomUUID();
        long now = 1000000L;
        int allowed = 0;
        // 12 tries at the same instant let exactly 8 through, so the burst allowance is 8.
        for (int i = 0; i < 12; i++) if (ActionGate.allow(player, "buy_pickaxe", now)) allowed++;
        assertEquals(8, allowed);
        assertTrue("first notice goes out", ActionGate.notify(player, now));
        assertFalse("second notice within a second is held", ActionGate.notify(player, now + 500L));
        assertFalse(ActionGate.allow(player, "buy_pickaxe", now + 200L));
        // 200 ms after the burst nothing has refilled, but at 250 ms one action has.
        assertTrue("a quarter second refills one action", ActionGate.allow(player, "buy_pickaxe", now + 250L));
        assertTrue("another player has his own allowance", ActionGate.allow(UUID.randomUUID(), "buy_pickaxe", now));
        ActionGate.forget(player);
        // After forget, the player who was just drained is allowed again at the same time.
        assertTrue(ActionGate.allow(player, "buy_pickaxe", now + 250L));
    }

    @Test
    public void syncRequestsAreSpacedBySecond() {
        UUID player = UUID.randomUUID();
        long now = 2000000L;
        // the sync request is a hidden string, blank here
        assertTrue(ActionGate.allow(player, "", now));
        assertFalse(ActionGate.allow(player, "", now + 999L));
        assertTrue("other actions are not held by the sync spacing", ActionGate.allow(player, "unlock", now + 10L));
        // A full 1000 ms after the last sync request, the next one passes.
        assertTrue(ActionGate.allow(player, "", now + 1000L));
    }
}
