/*
 * Rate-limits each player's client actions with a token bucket per UUID, kept in one shared map.
 * Every method is synchronized on the class. The action handler calls allow for each action and
 * notify after a refusal, while forget and clear drop stored state.
 */
package com.ixvitor.nationmines.network;

import com.ixvitor.nationmines.security.StringVault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ActionGate {

    private static final class State {
        double tokens;
        long at;
        long lastSync;
        long lastNotice;

        private State() {
        }
    }

    private static Map<UUID, State> STATES;

    static {
        if (true) {
            STATES = new HashMap<UUID, State>();
        }
    }

    private ActionGate() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * A new player starts full at 8 tokens. Example: 0.5 tokens at 1000 ms, then a call at 1250 ms
     * adds 250*4/1000 = 1.0, so the call passes with 1.5 and leaves 0.5.
     */
    public static synchronized boolean allow(UUID uuid, String action, long now) {
        State state = STATES.get(uuid);
        if (state == null) {
            state = new State();
            state.tokens = 8.0D;
            state.at = now;
            STATES.put(uuid, state);
        }
        // refills 4 actions a second, up to a burst of 8
        state.tokens = Math.min(8.0D, state.tokens + Math.max(0L, now - state.at) * 4.0D / 1000.0D);
        state.at = now;
        boolean sync = StringVault.decode("").equals(action);
        // The action that MineActionTask routes to syncFull also needs a full second since its
        // last pass, and a refusal here spends no token.
        if (sync && now - state.lastSync < 1000L) return false;
        if (state.tokens < 1.0D) return false;
        state.tokens -= 1.0D;
        if (sync) state.lastSync = now;
        return true;
    }

    /**
     * Returns true at most once a second per player, and never for a player that allow has not
     * seen.
     */
    public static synchronized boolean notify(UUID uuid, long now) {
        State state = STATES.get(uuid);
        if (state == null || now - state.lastNotice < 1000L) return false;
        state.lastNotice = now;
        return true;
    }

    public static synchronized void forget(UUID uuid) {
        STATES.remove(uuid);
    }

    public static synchronized void clear() {
        STATES.clear();
    }
}
