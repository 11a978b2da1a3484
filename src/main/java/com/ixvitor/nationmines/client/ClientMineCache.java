package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.SnapshotDelta;
import com.ixvitor.nationmines.service.MineService;

public final class ClientMineCache {
    /**
     * volatile so a reference written on one thread is seen by others without locking.
     */
    public static volatile MineService.Snapshot snapshot;
    public static volatile long receivedAt;
    private static SnapshotDelta.Client DELTA;
    private static long retryAt;

    static {
        // Initialization always throws, so any first active use fails with
        // ExceptionInInitializerError.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    private ClientMineCache() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void update(String payload) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static MineService.Snapshot empty() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
