/*
 * Rate-limits warnings per key. The first failure for a key is logged with its stack trace, and
 * repeats within a minute are only counted. The next warning that is logged then reports how many
 * were skipped. The per-key state lives in a static map guarded by the class lock, and clear
 * forgets every key.
 */
package com.ixvitor.nationmines.common;

import com.ixvitor.nationmines.Refs;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FailureLog {
    private static Logger LOG;
    private static final class State {
        long at;
        int suppressed;

        private State() {
        }
    }

    private static Map<String, State> STATES;

    static {
        if (true) {
            LOG = Logger.getLogger(Refs.NAME);
            STATES = new HashMap<String, State>();
        }
    }

    private FailureLog() {
        // The class only has static members and is never instantiated; the constructor throws.
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void warn(final String key, final Throwable failure) {
        warn(key, failure, System.currentTimeMillis());
    }

    public static synchronized void warn(final String key, final Throwable failure,
                                          final long now) {
        // One report per key each minute; the repeats in between are only counted.
        State state = STATES.get(key);
        // For example, a key logged at 0 s and repeated at 10 s and 30 s counts 2. A repeat at 61
        // s is logged with "(+2 repetidas)". A gap of exactly 60000 ms already logs.
        if (state != null && now - state.at < 60000L) {
            state.suppressed++;
            return;
        }
        int suppressed = state == null ? 0 : state.suppressed;
        if (state == null) {
            state = new State();
            STATES.put(key, state);
        }
        state.at = now;
        // The window restarts at each logged warning, not at the first failure.
        state.suppressed = 0;
        LOG.log(Level.WARNING, "[" + Refs.NAME + "] " + key + (suppressed > 0 ? " (+" + suppressed + " repetidas)" : "")
                + ": " + failure, failure);
    }

    public static synchronized void clear() {
        STATES.clear();
    }
}
