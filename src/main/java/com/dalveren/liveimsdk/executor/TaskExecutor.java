package com.dalveren.liveimsdk.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The live message SDK's worker: runs its tasks off the main thread at a fixed rate, on one
 * thread, until shut down. Tasks handed in after shutdown are dropped.
 */
public class TaskExecutor {
    private final ScheduledExecutorService service = Executors.newScheduledThreadPool(1);

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelayMillis, long periodMillis) {
        if (service.isShutdown()) {
            return null;
        }
        return service.scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public void shutdown() {
        service.shutdownNow();
    }
}
