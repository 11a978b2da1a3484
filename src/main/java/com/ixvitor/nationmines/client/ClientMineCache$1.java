package com.ixvitor.nationmines.client;

import com.google.gson.JsonObject;
import com.ixvitor.nationmines.network.SnapshotDelta;
import com.ixvitor.nationmines.service.MineService;

/**
 * Holds the array it is given; both the constructor and validate throw IllegalStateException.
 */
final class ClientMineCache$1 implements SnapshotDelta.Client.Validator {
    MineService.Snapshot[] decoded;

    ClientMineCache$1(MineService.Snapshot[] decoded) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void validate(JsonObject object) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
