package com.dalveren.shpssdk.threadpool;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A work queue that can refuse offers, which makes the executor add threads beyond the core size.
 */
public class TaskQueue extends LinkedBlockingQueue {

    private boolean preferNewThreads;
    private ThreadPool executor;

    public TaskQueue(boolean preferNewThreads) {
        this.preferNewThreads = preferNewThreads;
    }
    public TaskQueue() {

    }

    @Override
    public boolean offer(Object r) {
        // The executor submits through offer, so every task passes the growth check.
        return enqueue(((Runnable) r));
    }

    public boolean enqueue(Runnable r) {

        // Rejecting the task while below the maximum pool size makes the executor start a new thread.
        if (preferNewThreads && executor != null && executor.getPoolSize() < executor.getMaximumPoolSize()) {
            return false;
        }

        // At the maximum pool size, or without the preference, tasks queue without limit.
        return super.offer(r);
    }

    /**
     * Queues a task that the executor refused after its offer was declined, when another task took
     * the last thread slot in between.
     */
    public boolean force(Runnable r) {
        return super.offer(r);
    }

    public void setExecutor(ThreadPool executor) {
        this.executor = executor;
    }

}
