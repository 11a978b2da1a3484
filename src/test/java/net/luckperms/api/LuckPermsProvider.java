// Test stand-in for the LuckPerms API (not its code): the chain PermissionBridge reaches by reflection.
package net.luckperms.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Users are known only once a test gives them nodes; an unknown user makes the bridge fall back. */
public final class LuckPermsProvider {
    public static final Map<UUID, Set<String>> NODES = new HashMap<UUID, Set<String>>();
    private static final LuckPerms API = new LuckPerms();

    public static LuckPerms get() { return API; }

    public static final class LuckPerms {
        public LuckPerms getUserManager() { return this; }

        public User getUser(UUID id) { return NODES.containsKey(id) ? new User(NODES.get(id)) : null; }
    }

    public static final class User {
        private final Set<String> nodes;

        User(Set<String> nodes) { this.nodes = nodes; }

        public User getCachedData() { return this; }

        public User getPermissionData() { return this; }

        public Tristate checkPermission(String node) { return new Tristate(nodes.contains(node)); }
    }

    public static final class Tristate {
        private final boolean value;

        Tristate(boolean value) { this.value = value; }

        public boolean asBoolean() { return value; }
    }
}
