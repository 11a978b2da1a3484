package com.ixvitor.nationmines.security;

import java.util.Set;

public final class DomainGuard {
    private static Set<String> ALLOWED;

    static {
        // The if (true) lets the block compile: an initializer that can never complete normally is
        // rejected, and this one always throws.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private DomainGuard() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Always throws, so no caller ever receives a boolean answer.
     */
    public static boolean isAuthorized(String domain) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String hash(String input) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
