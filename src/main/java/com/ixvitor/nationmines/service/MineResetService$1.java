package com.ixvitor.nationmines.service;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Subclassing TypeToken keeps the generic type LinkedHashMap<String, Stamp> available at runtime
 * for Gson. LinkedHashMap preserves insertion order.
 */
final class MineResetService$1 extends TypeToken<LinkedHashMap<String, MineResetService.Stamp>> {

    /**
     * Always throws, so no type token is ever produced from this class.
     */
    MineResetService$1() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
