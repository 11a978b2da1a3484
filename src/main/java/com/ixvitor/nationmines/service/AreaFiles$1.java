package com.ixvitor.nationmines.service;

import java.util.concurrent.ThreadFactory;

final class AreaFiles$1 implements ThreadFactory {
    AreaFiles$1() {
    }

    @Override
    public Thread newThread(Runnable job) {
        Thread thread = new Thread(job, "NationMines-AreaFiles");
        thread.setDaemon(true);
        return thread;
    }
}
