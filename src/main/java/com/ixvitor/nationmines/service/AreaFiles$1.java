package com.ixvitor.nationmines.service;

import java.util.concurrent.ThreadFactory;

final class AreaFiles$1 implements ThreadFactory {
    AreaFiles$1() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public Thread newThread(Runnable job) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
