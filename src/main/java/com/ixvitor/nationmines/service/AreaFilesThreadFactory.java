/*
 * Builds the worker threads for area file jobs, each named NationMines-AreaFiles.
 */
package com.ixvitor.nationmines.service;

import java.util.concurrent.ThreadFactory;

final class AreaFilesThreadFactory implements ThreadFactory {
    AreaFilesThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable job) {
        Thread thread = new Thread(job, "NationMines-AreaFiles");
        // A daemon thread does not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    }
}
