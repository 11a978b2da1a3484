package com.ixvitor.nationmines.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * An anonymous-style subclass keeps the full generic type in its superclass signature, so Gson can
 * read it despite erasure.
 */
final class PlayerRecordsType extends TypeToken<LinkedHashMap<String, PlayerMineData.Record>> {
    PlayerRecordsType() {
        super();
    }
}
