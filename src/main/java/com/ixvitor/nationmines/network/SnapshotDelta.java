/*
 * Sends each player's mine snapshot as either a full JSON object or a delta against the last one
 * sent, and rebuilds it on the client. The server side keeps one State per UUID. The Client keeps
 * the session, revision and data it last accepted, and it takes a delta only when the session
 * matches and base equals its revision. Any full message that passes validation replaces the
 * client's state.
 */
package com.ixvitor.nationmines.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SnapshotDelta {

    /**
     * session is a random id fixed for the life of the entry, and revision counts messages sent.
     * data is the last snapshot sent, and at is the time it was sent.
     */
    private static final class State {
        String session;
        int revision;
        JsonObject data;
        long at;

        private State() {
        }
    }

    private static Map<UUID, State> STATES;

    static {
        if (true) {
            STATES = new HashMap<UUID, State>();
        }
    }

    /**
     * An instance holds nothing; encode keeps the last state sent to each player.
     */
    public SnapshotDelta() {
    }

    /**
     * json must parse as a JSON object, or the parse throws.
     */
    public static String encode(UUID player, String json, boolean forceFull, long now) {
        JsonObject data = new JsonParser().parse(json).getAsJsonObject();
        State state = STATES.get(player);
        JsonObject out = new JsonObject();
        // a new player, a forced send or a state left idle for a minute goes out whole
        if (state == null || forceFull || now - state.at > 60000L) {
            if (state == null) {
                state = new State();
                state.session = UUID.randomUUID().toString();
                STATES.put(player, state);
            }
            // A fresh State goes from revision 0 to 1 here, and a full message carries no base.
            state.revision++;
            out.addProperty("session", state.session);
            out.addProperty("revision", state.revision);
            out.add("full", data);
        } else {
            JsonObject set = new JsonObject();
            JsonArray remove = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                // Keys whose value is new or changed go in set, compared by JsonElement equality.
                // Example: old {a:1,b:2} and new {a:1,c:3} give set {c:3} and remove [b].
                if (!entry.getValue().equals(state.data.get(entry.getKey()))) set.add(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, JsonElement> entry : state.data.entrySet()) {
                if (!data.has(entry.getKey())) remove.add(new JsonPrimitive(entry.getKey()));
            }
            out.addProperty("session", state.session);
            out.addProperty("base", state.revision);
            // base is the revision the delta was made from, and revision is one more, so base 3
            // gives revision 4.
            out.addProperty("revision", ++state.revision);
            out.add("set", set);
            out.add("remove", remove);
        }
        // Stored after either branch, so the next delta is taken against what this call sent.
        state.data = data;
        state.at = now;
        return out.toString();
    }

    public static void forget(UUID player) {
        STATES.remove(player);
    }

    public static void clear() {
        STATES.clear();
    }

    // =========================================================================
    //  Client -- applies server deltas
    // =========================================================================

    public static final class Client {

        private int revision;

        private String session;

        private JsonObject data;

        /**
         * A new Client holds no state until a full snapshot arrives.
         */
        public Client() {
        }

        public JsonObject apply(String wireString) {
            return apply(wireString, null);
        }

        public interface Validator {
            void validate(JsonObject patchedState);
        }

        /**
         * Returns the new state, or null when the message is rejected, and on null the held state
         * is left as it was.
         */
        public JsonObject apply(String wireString, Validator validator) {
            try {
                JsonObject wire = new JsonParser().parse(wireString).getAsJsonObject();
                String session = wire.get("session").getAsString();
                JsonObject next;
                if (wire.has("full")) {
                    next = wire.getAsJsonObject("full");
                } else {
                    // a delta applies only to the very state it was made from
                    if (this.data == null || !session.equals(this.session)
                            || wire.get("base").getAsInt() != this.revision) return null;
                    // Built as a new object so this.data stays untouched if a later step or the
                    // validator fails.
                    next = new JsonObject();
                    for (Map.Entry<String, JsonElement> entry : this.data.entrySet()) next.add(entry.getKey(), entry.getValue());
                    for (Map.Entry<String, JsonElement> entry : wire.getAsJsonObject("set").entrySet()) next.add(entry.getKey(), entry.getValue());
                    for (JsonElement key : wire.getAsJsonArray("remove")) next.remove(key.getAsString());
                }
                // Validation runs before the fields are assigned, so a thrown RuntimeException
                // commits nothing.
                if (validator != null) validator.validate(next);
                this.session = session;
                this.revision = wire.get("revision").getAsInt();
                this.data = next;
                return next;
            } catch (RuntimeException rejected) {
                return null;
            }
        }
    }
}
