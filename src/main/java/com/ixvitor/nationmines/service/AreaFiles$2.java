package com.ixvitor.nationmines.service;

import java.util.Comparator;

final class AreaFiles$2 implements Comparator<AreaFiles.Backup> {
    AreaFiles$2() {
    }

    @Override
    public int compare(AreaFiles.Backup a, AreaFiles.Backup b) {
        if (a.time != b.time) return a.time > b.time ? -1 : 1;
        return b.file.compareTo(a.file);
    }
}
