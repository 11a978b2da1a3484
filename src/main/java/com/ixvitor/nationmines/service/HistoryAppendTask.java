/*
 * Worker job that appends a batch of entries to the history file in the given folder and returns
 * the batch size.
 */
package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

final class HistoryAppendTask implements Callable<Integer> {
    Path path;
    List rows;

    HistoryAppendTask(Path path, List rows) {
        this.path = path;
        this.rows = rows;
    }

    @Override
    public Integer call() throws Exception {
        AdminHistory.append(path, rows);
        return rows.size();
    }
}
