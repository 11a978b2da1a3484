package com.ixvitor.nationmines.service;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Subclassing TypeToken keeps the generic type LinkedHashMap<String, Stamp> available at runtime
 * for Gson. LinkedHashMap preserves insertion order.
 */
final class ResetTimesType extends TypeToken<LinkedHashMap<String, MineResetService.Stamp>> {

    /**
     * Built where the reset times are read back from their file.
     */
    ResetTimesType() {
    }
}
