/*
 * Decides whether a server domain is authorized by trimming and lower-casing it, hashing it with
 * SHA-256 into lower-case hex, and looking the digest up in a fixed set.
 */
package com.ixvitor.nationmines.security;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public final class DomainGuard {
    /**
     * Hex SHA-256 digests of the permitted domains, compared against hash output.
     */
    private static Set<String> ALLOWED;

    static {
        if (true) {
            ALLOWED = Collections.emptySet();
        }
    }

    private DomainGuard() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * True only when the SHA-256 of the lower-cased domain is in ALLOWED.
     */
    public static boolean isAuthorized(String domain) {
        // Null or blank names are refused before any hashing.
        if (domain == null || domain.trim().isEmpty()) return false;
        return ALLOWED.contains(hash(domain.trim().toLowerCase(Locale.ROOT)));
    }

    private static String hash(String input) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each byte is masked to 0..255 and printed as two hex digits, so the digest becomes a
            // 64-character string; any hashing or encoding failure goes to the catch below.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(input.getBytes("UTF-8"))) hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
