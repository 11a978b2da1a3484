package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;

import java.nio.file.Path;
import java.util.concurrent.Callable;

/**
 * Runs one area write on the AreaFiles worker and hands back its Result through the Future.
 */
final class AreaWriteTask implements Callable<AreaFiles.Result> {
    Path dir;
    String mineId;
    MineConfig.Area area;
    MineStorage.Write write;
    boolean restore;

    AreaWriteTask(Path dir, String mineId, MineConfig.Area area, MineStorage.Write write, boolean restore) {
        this.dir = dir;
        this.mineId = mineId;
        this.area = area;
        this.write = write;
        this.restore = restore;
    }

    public AreaFiles.Result call() {
        // The backup name starts with the mine id, so a backup tells which mine it was taken for.
        String token = mineId + "." + System.currentTimeMillis() + (restore ? ".restore" : ".capture");
        return AreaFiles.write(dir.resolve(MineConfig.FILE_NAME), mineId, area, write.control, token);
    }
}
