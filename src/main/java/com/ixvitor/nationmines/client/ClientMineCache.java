package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.network.SnapshotDelta;
import com.ixvitor.nationmines.security.StringVault;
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
        if (true) {
            snapshot = empty();
            DELTA = new SnapshotDelta.Client();
        }
    }

    private ClientMineCache() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void update(String payload) {
        MineService.Snapshot[] decoded = new MineService.Snapshot[1];
        long now = System.currentTimeMillis();
        if (DELTA.apply(payload, new SnapshotValidator(decoded)) != null) {
            snapshot = decoded[0];
            receivedAt = now;
            return;
        }
        // the delta did not fit the state held here: ask the server for a whole one, at most every 2s
        if (now < retryAt) return;
        retryAt = now + 2000L;
        NetworkHandler.CHANNEL.sendToServer(new MsgMineAction(StringVault.decode(""), ""));
    }

    private static MineService.Snapshot empty() {
        return new MineService.Snapshot();
    }
}
