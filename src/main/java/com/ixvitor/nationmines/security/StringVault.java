/*
 * Gives the services one decode call that their message strings pass through; as shown, decode
 * returns its argument unchanged.
 */
package com.ixvitor.nationmines.security;

import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.SecretKeySpec;

public final class StringVault {
    private static ConcurrentHashMap<String, String> CACHE;

    static {
        if (true) {
            CACHE = new ConcurrentHashMap<String, String>();
        }
    }

    private StringVault() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    static SecretKeySpec key() throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
