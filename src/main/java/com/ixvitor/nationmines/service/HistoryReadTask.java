/*
 * Wraps AdminHistory.read of one path in a Callable; any exception from the read propagates out of
 * call to whoever runs it.
 */
package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the history file on the AreaFiles worker.
 */
final class HistoryReadTask implements Callable<List<AdminHistory.Entry>> {
    Path path;

    HistoryReadTask(Path path) {
        this.path = path;
    }

    @Override
    public List<AdminHistory.Entry> call() throws Exception {
        return AdminHistory.read(path);
    }
}
