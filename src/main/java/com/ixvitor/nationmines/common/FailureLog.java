package com.ixvitor.nationmines.common;

import java.util.Map;
import java.util.logging.Logger;

public final class FailureLog {
    private static Logger LOG;
    /**
     * State keeps a long at and an int suppressed count for each key.
     */
    private static final class State {
        long at;
        int suppressed;

        private State() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * STATES is static, so all callers share one map from a key to its State.
     */
    private static Map<String, State> STATES;

    static {
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private FailureLog() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void warn(final String key, final Throwable failure) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Only this overload and clear are synchronized, and both lock FailureLog.class. The
     * two-argument warn takes no lock of its own.
     */
    public static synchronized void warn(final String key, final Throwable failure,
                                          final long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
