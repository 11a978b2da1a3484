package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.nio.file.Path;
import java.util.concurrent.Callable;

/**
 * Although it implements Callable, the constructor throws, so no instance ever reaches an executor
 * or produces a Future.
 */
final class MineStorage$1 implements Callable<AreaFiles.Result> {
    Path dir;
    String mineId;
    MineConfig.Area area;
    MineStorage.Write write;
    boolean restore;

    MineStorage$1(Path dir, String mineId, MineConfig.Area area, MineStorage.Write write, boolean restore) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public AreaFiles.Result call() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
