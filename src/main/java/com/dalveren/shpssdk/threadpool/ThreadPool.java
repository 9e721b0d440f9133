/*
 * Builds executors set up for each ThreadType, each wired to a TaskQueue that holds a reference
 * back to it. The queue and the rejection handler here work as a pair. The queue may decline a
 * task so that a new thread is started, and if that start fails the handler queues the task
 * anyway, so work is refused only after shutdown.
 */
package com.dalveren.shpssdk.threadpool;

import androidx.annotation.NonNull;

import com.dalveren.app.asm.anr.threadpool.BaseThreadPoolExecutor;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadPool extends BaseThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int MAX_POOL_SIZE = 128;

    private ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, TaskQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        // The queue reads the pool size and maximum through this reference when deciding whether
        // to decline an offer; while it is unset, the queue always accepts.
        workQueue.setExecutor(this);
        // A declined offer whose new thread can't start (another task took the last slot) is
        // queued; only a shut-down pool rejects.
        setRejectedExecutionHandler((task, executor) -> {
            // force adds straight to the underlying LinkedBlockingQueue, which TaskQueue's
            // constructors create without a capacity bound, so normally only shutdown leads to the
            // exception.
            if (executor.isShutdown() || !workQueue.force(task)) {
                throw new RejectedExecutionException("Task " + task + " rejected from " + executor);
            }
        });
    }

    @NonNull
    public static ThreadPool create(ThreadType poolType, int maxSize, int priority) {
        switch (poolType) {
            case IO:
                return new ThreadPool(
                        CPU_COUNT + 1,
                        CPU_COUNT * 2 + 1,
                        30, TimeUnit.SECONDS,
                        new TaskQueue(true),
                        new NamedThreadFactory(priority, poolType));
            case COMPUTE:
                return new ThreadPool(
                        CPU_COUNT * 2 + 1,
                        CPU_COUNT * 2 + 1,
                        30, TimeUnit.SECONDS,
                        new TaskQueue(),
                        new NamedThreadFactory(priority, poolType));
            case SINGLE:
                return new ThreadPool(
                        1,
                        1,
                        0, TimeUnit.MILLISECONDS,
                        new TaskQueue(),
                        new NamedThreadFactory(priority, poolType));
            case CACHED:
                return new ThreadPool(
                        0,
                        MAX_POOL_SIZE,
                        60, TimeUnit.SECONDS,
                        new TaskQueue(true),
                        new NamedThreadFactory(priority, poolType));
            default:
                return new ThreadPool(
                        maxSize,
                        maxSize,
                        0, TimeUnit.MILLISECONDS,
                        new TaskQueue(true),
                        new NamedThreadFactory(priority, poolType));
        }
    }
}
