package com.dalveren.liveimsdk.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The live message SDK's worker: runs its tasks off the main thread, once or at a fixed rate,
 * until shut down. Tasks handed in after shutdown are dropped.
 */
public class TaskExecutor {
    private final ScheduledExecutorService service;

    public TaskExecutor() {
        this(1);
    }

    protected TaskExecutor(int threads) {
        service = Executors.newScheduledThreadPool(threads);
    }

    public void execute(Runnable task) {
        if (!service.isShutdown()) {
            service.execute(task);
        }
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelayMillis, long periodMillis) {
        if (service.isShutdown()) {
            return null;
        }
        return service.scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public boolean isShutdown() {
        return service.isShutdown();
    }

    public void shutdown() {
        service.shutdownNow();
    }
}
