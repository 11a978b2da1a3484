package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.nio.file.Path;
import java.util.concurrent.Callable;

final class BackupService$2 implements Callable<MineConfig.Area> {
    Path dir;
    String file;
    String mine;

    /**
     * Takes dir, file and mine in that order. The constructor throws before any of them is stored.
     */
    BackupService$2(Path dir, String file, String mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public MineConfig.Area call() throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
