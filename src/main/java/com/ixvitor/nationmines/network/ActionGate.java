package com.ixvitor.nationmines.network;

import java.util.Map;
import java.util.UUID;

public final class ActionGate {

    private static final class State {
        double tokens;
        long at;
        long lastSync;
        long lastNotice;

        private State() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private static Map<UUID, State> STATES;

    static {
        // A bare throw is not allowed to end a static initializer; the if (true) makes it compile,
        // so loading this class always fails.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private ActionGate() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Static synchronized methods share the ActionGate class monitor, so allow, notify, forget and
     * clear are never interleaved.
     */
    public static synchronized boolean allow(UUID uuid, String action, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * This static notify(UUID, long) overloads the final Object.notify(); it does not override it.
     */
    public static synchronized boolean notify(UUID uuid, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void forget(UUID uuid) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
