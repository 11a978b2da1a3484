package com.ixvitor.nationmines.client;

import com.google.gson.JsonObject;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.network.SnapshotDelta;
import com.ixvitor.nationmines.service.MineService;

/**
 * Holds the array it is given; validate decodes the patched state into its first slot, and throws
 * when it does not decode.
 */
final class SnapshotValidator implements SnapshotDelta.Client.Validator {
    MineService.Snapshot[] decoded;

    SnapshotValidator(MineService.Snapshot[] decoded) {
        this.decoded = decoded;
    }

    @Override
    public void validate(JsonObject object) {
        MineService.Snapshot value = MineConfig.GSON.fromJson(object, MineService.Snapshot.class);
        if (value == null) throw new IllegalArgumentException("empty snapshot");
        this.decoded[0] = value;
    }
}
