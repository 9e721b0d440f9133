/*
 * Serves as the body of each scheduler worker thread: it registers a WorkerState keyed by the
 * thread, runs tasks from awaitTask until that returns null, and unregisters on exit.
 */
package com.dalveren.app.infra.concurrency.impl;

/**
 * Repeatedly waits for queued work, tracks worker metadata, and isolates failures so one bad task does not kill the worker.
 */
public final class WorkerLoop implements Runnable {
    public final ConcurrencyScheduler pool;

    public WorkerLoop(ConcurrencyScheduler p) {
        this.pool = p;
    }

    @Override
    public final void run() {
        final ConcurrencyScheduler pool = this.pool;
        // The kernel thread id lets samplers read this thread's CPU and wait times.
        final ConcurrencyScheduler.WorkerState workerState = new ConcurrencyScheduler.WorkerState(android.os.Process.myTid());
        pool.workerStates.put(Thread.currentThread(), workerState);
        try {
            boolean isFirst = true;
            while (true) {
                // isFirst is true only for the first wait in this worker's life.
                final Task next = pool.awaitTask(isFirst);
                if (next == null) {
                    break;
                }
                try {
                    pool.runTask(workerState, next);
                } catch (final Throwable err) {
                    // A throwing monitor is also swallowed, so a reporting failure cannot end the
                    // worker.
                    try {
                        pool.config.monitor.reportTaskFailure(next.name, next.priority, err);
                    } catch (final Throwable ignored) {
                    }
                }
                isFirst = false;
            }
        } finally {
            // Runs even if awaitTask throws, so no stale entry is left for the scanners.
            pool.workerStates.remove(Thread.currentThread());
        }
    }
}
