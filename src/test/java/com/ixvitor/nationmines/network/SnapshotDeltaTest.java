/*
 * Tests snapshot deltas for a player's JSON state. encode keeps the last state sent per player
 * UUID and sends either the whole state or only the changed members. A Client rebuilds the full
 * state from each message. A delta that does not fit the held state, a delta to a fresh client, or
 * a validator that throws each make apply return null and keep the held state. A full snapshot, or
 * forget on the server side, restores the flow.
 */
package com.ixvitor.nationmines.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

import org.junit.Test;

public class SnapshotDeltaTest {
    /**
     * Between A and B, spins and ownedPickaxes change, old is removed and tp is added, while
     * config stays the same.
     */
    private static final String A = "{\"spins\":1,\"ownedPickaxes\":[\"a\"],\"config\":{\"big\":[1,2,3]},\"old\":true}";
    private static final String B = "{\"spins\":2,\"ownedPickaxes\":[\"a\",\"b\"],\"config\":{\"big\":[1,2,3]},\"tp\":5}";
    private static final String C = "{\"spins\":3,\"ownedPickaxes\":[\"a\",\"b\"],\"config\":{\"big\":[1,2,3]},\"tp\":5}";

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    @Test
    public void deltaAppliedGivesBackTheFullSnapshot() {
        UUID player = UUID.randomUUID();
        long now = 5000000L;
        SnapshotDelta.Client client = new SnapshotDelta.Client();
        assertEquals(json(A), client.apply(SnapshotDelta.encode(player, A, false, now)));
        String delta = SnapshotDelta.encode(player, B, false, now + 100L);
        // Only members that changed go into B's delta, so the unchanged config is left out.
        assertFalse("unchanged members stay off the wire", delta.contains("big"));
        assertEquals(json(B), client.apply(delta));
        assertEquals(json(C), client.apply(SnapshotDelta.encode(player, C, false, now + 200L)));
    }

    @Test
    public void deltaThatDoesNotFitIsRefusedUntilFullArrives() {
        UUID player = UUID.randomUUID();
        long now = 6000000L;
        SnapshotDelta.Client client = new SnapshotDelta.Client();
        client.apply(SnapshotDelta.encode(player, A, false, now));
        // Encoding B moves the server's base to B, even though the client never receives it.
        SnapshotDelta.encode(player, B, false, now + 1L);
        // the client missed B: C's delta is made against B
        assertNull(client.apply(SnapshotDelta.encode(player, C, false, now + 2L)));
        assertNull("a fresh client cannot take a delta", new SnapshotDelta.Client().apply(SnapshotDelta.encode(player, A, false, now + 3L)));
        // With true as the third argument, a full snapshot is sent, which the client takes
        // whatever it held.
        assertEquals(json(B), client.apply(SnapshotDelta.encode(player, B, true, now + 4L)));
        // a validator that throws rejects the state and leaves the held one in place
        final boolean[] asked = new boolean[1];
        // The validator sees the patched state before it is kept.
        assertNull(client.apply(SnapshotDelta.encode(player, C, false, now + 5L), new SnapshotDelta.Client.Validator() {
            public void validate(JsonObject patchedState) {
                asked[0] = true;
                throw new IllegalStateException("bad");
            }
        }));
        assertTrue(asked[0]);
        // forget drops the server's base for this player, so the next encode sends the whole
        // state, which the client, still holding B, accepts.
        SnapshotDelta.forget(player);
        assertEquals(json(C), client.apply(SnapshotDelta.encode(player, C, false, now + 6L)));
    }
}
