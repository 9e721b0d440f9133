package com.dalveren.threadpool;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The app's shared thread pools, one per ThreadPoolType. */
public final class ThreadPoolHelper {
    public static final int version = 1;

    /** The one helper, under the name that callers use. */
    public static final ThreadPoolHelper instance = new ThreadPoolHelper();

    private final Map<ThreadPoolType, ScheduledExecutorService> pools = new ConcurrentHashMap<>();

    private ThreadPoolHelper() {
    }

    /**
     * Runs the task on the type's pool after the delay, and again every period when the period is
     * positive.
     */
    public <T> void submitDelayed(ThreadPoolType type, Callable<T> task, long initialDelay, long period, TimeUnit unit) {
        ScheduledExecutorService pool = pools.computeIfAbsent(type,
                t -> Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors()));
        if (period > 0) {
            pool.scheduleAtFixedRate(() -> {
                try {
                    task.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }, initialDelay, period, unit);
        } else {
            pool.schedule(task, initialDelay, unit);
        }
    }

    /** Runs the task once on the type's pool, as soon as a thread is free. */
    public void execute(ThreadPoolType type, Runnable task) {
        Runnable reported = () -> {
            try {
                task.run();
            } catch (RuntimeException | Error e) {
                Thread current = Thread.currentThread();
                current.getUncaughtExceptionHandler().uncaughtException(current, e);
            }
        };
        submitDelayed(type, Executors.callable(reported), 0, 0, TimeUnit.MILLISECONDS);
    }

    public static final class Holder {
        // The same helper: reading it first must not leave instance unset while Holder is made.
        public static final ThreadPoolHelper INSTANCE = instance;

        private Holder() {
        }
    }
}
