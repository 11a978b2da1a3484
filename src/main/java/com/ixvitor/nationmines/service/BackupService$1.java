package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

final class BackupService$1 implements Callable<List<AreaFiles.Backup>> {
    Path dir;

    /**
     * Construction always throws, so call() is never reached on any instance.
     */
    BackupService$1(Path dir) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public List<AreaFiles.Backup> call() throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
