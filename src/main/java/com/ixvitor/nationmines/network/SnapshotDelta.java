package com.ixvitor.nationmines.network;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public final class SnapshotDelta {

    private static final class State {
        String session;
        int revision;
        JsonObject data;
        long at;

        private State() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private static Map<UUID, State> STATES;

    static {
        // Static state cannot initialize, so encode, forget and clear each fail on first use with
        // ExceptionInInitializerError.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Public, unlike the private constructors elsewhere in this package, yet it throws just the
     * same.
     */
    public SnapshotDelta() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String encode(UUID player, String full, boolean forceFull, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void forget(UUID player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void clear() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    // =========================================================================
    //  Client -- applies server deltas
    // =========================================================================

    public static final class Client {

        private int revision;

        private String session;

        private JsonObject data;

        /**
         * Client has no static initializer of its own, so it can load, but this constructor
         * throws, so neither apply overload is reached.
         */
        public Client() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        public JsonObject apply(String wireString) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        /**
         * validate returns void, so a Validator can reject the patched state only by throwing.
         */
        public interface Validator {
            void validate(JsonObject patchedState);
        }

        public JsonObject apply(String wireString, Validator validator) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
