package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

final class AdminHistory$3 implements Callable<Integer> {
    Path path;
    /**
     * Raw List: the element types of rows are not checked at compile time.
     */
    List rows;

    AdminHistory$3(Path path, List rows) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public Integer call() throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
