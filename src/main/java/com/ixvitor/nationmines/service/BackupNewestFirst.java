/*
 * Orders backups by time, largest first; equal times fall back to file name in reverse order.
 */
package com.ixvitor.nationmines.service;

import java.util.Comparator;

final class BackupNewestFirst implements Comparator<AreaFiles.Backup> {
    BackupNewestFirst() {
    }

    @Override
    public int compare(AreaFiles.Backup a, AreaFiles.Backup b) {
        if (a.time != b.time) return a.time > b.time ? -1 : 1;
        return b.file.compareTo(a.file);
    }
}
