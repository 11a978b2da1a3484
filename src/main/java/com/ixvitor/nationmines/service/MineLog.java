package com.ixvitor.nationmines.service;

import java.io.File;
import java.util.List;

/**
 * Unlike the other services here, MineLog has no static initializer. Its methods are reached
 * normally and each throws IllegalStateException itself.
 */
public final class MineLog {

    private MineLog() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static File dir() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String clean(String value) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Grava uma linha no registro. */
    public static synchronized void log(String owner, String field, String shape) {
        // A static synchronized method locks MineLog.class, so concurrent log calls run one at a
        // time.
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void prune() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Lê as últimas linhas de um registro. */
    public static List<String> tail(String id, int limit) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
