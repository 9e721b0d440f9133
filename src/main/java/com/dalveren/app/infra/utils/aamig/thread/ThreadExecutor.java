/*
 * Runs the app's small background jobs off the calling thread: execute queues a task on a shared
 * pool of daemon threads, schedule queues it there after a delay in milliseconds.
 */
package com.dalveren.app.infra.utils.aamig.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ThreadFactory FACTORY = task -> {
        Thread thread = new Thread(task, "infra-executor-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(FACTORY);

    private ThreadExecutor() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void schedule(long delayMs, Runnable task) {
        TIMER.schedule(() -> POOL.execute(task), delayMs, TimeUnit.MILLISECONDS);
    }
}
