package com.ixvitor.nationmines.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * An anonymous-style subclass keeps the full generic type in its superclass signature, so Gson can
 * read it despite erasure.
 */
final class PlayerMineData$1 extends TypeToken<LinkedHashMap<String, PlayerMineData.Record>> {
    PlayerMineData$1() {
        super();
    }
}
