package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

final class AdminHistory$4 implements Callable<Integer> {
    Path path;
    /**
     * Also a raw List. The constructor throws before path or rows is ever stored.
     */
    List rows;

    AdminHistory$4(Path path, List rows) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public Integer call() throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
