package com.ixvitor.nationmines.service;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Construction always throws, so call() can never run on any instance of this class.
 */
final class AdminHistory$1 implements Callable<List<AdminHistory.Entry>> {
    Path path;

    AdminHistory$1(Path path) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public List<AdminHistory.Entry> call() throws Exception {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
