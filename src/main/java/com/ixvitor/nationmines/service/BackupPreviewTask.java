/*
 * Wraps a preview read of one backup's area for a mine in a Callable, so it can run as a separate
 * job.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.nio.file.Path;
import java.util.concurrent.Callable;

final class BackupPreviewTask implements Callable<MineConfig.Area> {
    Path dir;
    String file;
    String mine;

    /**
     * Takes dir, file and mine in that order.
     */
    BackupPreviewTask(Path dir, String file, String mine) {
        this.dir = dir;
        this.file = file;
        this.mine = mine;
    }

    @Override
    public MineConfig.Area call() throws Exception {
        // The path given is the config file, and preview takes the mine before the file name,
        // unlike the constructor's order.
        return AreaFiles.preview(dir.resolve(MineConfig.FILE_NAME), mine, file);
    }
}
