/*
 * Produces daemon threads that share one fixed report name, so report work left pending never
 * keeps the process from exiting.
 */
package com.dalveren.luban.module.cpu2;

import java.util.concurrent.ThreadFactory;

public final class Cpu2ThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable action) {
        Thread newThread = new Thread(action, "luban-cpu2-report");
        newThread.setDaemon(true);
        return newThread;
    }
}
