/*
 * Appends a batch of rows to the history file and returns rows.size() after the append, which is
 * the count given rather than a count the file confirms.
 */
package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

final class HistoryShutdownAppendTask implements Callable<Integer> {
    Path path;
    /**
     * The entries still queued when the server stops.
     */
    List rows;

    HistoryShutdownAppendTask(Path path, List rows) {
        this.path = path;
        this.rows = rows;
    }

    @Override
    public Integer call() throws Exception {
        AdminHistory.append(path, rows);
        return rows.size();
    }
}
