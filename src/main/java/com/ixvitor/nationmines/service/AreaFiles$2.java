package com.ixvitor.nationmines.service;

import java.util.Comparator;

final class AreaFiles$2 implements Comparator<AreaFiles.Backup> {
    AreaFiles$2() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public int compare(AreaFiles.Backup a, AreaFiles.Backup b) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
