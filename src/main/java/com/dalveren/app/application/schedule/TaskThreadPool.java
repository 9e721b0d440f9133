/*
 * Creates a ScheduledThreadPoolExecutor with the given core pool size and thread factory, and adds
 * no behaviour of its own.
 */
package com.dalveren.app.application.schedule;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import org.jetbrains.annotations.NotNull;

public final class TaskThreadPool extends ScheduledThreadPoolExecutor {

    public TaskThreadPool(@NotNull ThreadFactory threadFactory, int poolSize) {
        super(poolSize, threadFactory);
    }
}
