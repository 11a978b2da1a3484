package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

final class BackupListTask implements Callable<List<AreaFiles.Backup>> {
    Path dir;

    /**
     * dir is the config folder; the backups sit beside the config file there.
     */
    BackupListTask(Path dir) {
        this.dir = dir;
    }

    @Override
    public List<AreaFiles.Backup> call() throws Exception {
        return AreaFiles.list(dir.resolve("backups"));
    }
}
