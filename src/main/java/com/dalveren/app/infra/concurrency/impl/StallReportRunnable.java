/*
 * Walks all workers and reports each running task once it has run for at least slowExecMs. It
 * reposts itself through schedulePriorityUpdate while any worker still has a task, and once every
 * worker is idle the cycle stops.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;

import java.util.Map;

/**
 * Reports tasks that run past the slow threshold and reschedules itself while workers are busy.
 */
public final class StallReportRunnable implements Runnable {
    @Override
    public final void run() {
        DefaultConcurrencyRuntime.priorityScheduled.set(false);
        final ConcurrencyScheduler tracker = DefaultConcurrencyRuntime.INSTANCE.getTracker();
        boolean hasPending = false;
        final long now = SystemClock.uptimeMillis();
        for (final Map.Entry<Thread, ConcurrencyScheduler.WorkerState> entry : tracker.workerStates.entrySet()) {
            final Thread thread = entry.getKey();
            final ConcurrencyScheduler.WorkerState state = entry.getValue();
            final Task currentTask = state.currentTask;
            if (currentTask == null) {
                continue;
            }
            // slowReported is set before sampling, so a task is considered only once even if the
            // report below is skipped.
            if (!currentTask.slowReported && now - currentTask.startUptime >= tracker.config.slowExecMs) {
                currentTask.slowReported = true;
                final ThreadSample sample = ThreadSampler.instance.sample(state.tid);
                // A missing sample gives a CPU delta of -1.
                final long cpuDelta = sample != null ? sample.cpuTime - currentTask.startCpuTime : -1L;
                final StackTraceElement[] frames = thread.getStackTrace();
                // Rechecked after the stack capture, so a task that ended in the meantime is not
                // reported with another task's stack.
                if (state.currentTask == currentTask) {
                    tracker.config.monitor.reportSlowTask(tracker.buildSlowTaskReport(currentTask, thread, now, cpuDelta, false, frames));
                }
            }
            hasPending = true;
        }
        if (hasPending) {
            DefaultConcurrencyRuntime.INSTANCE.schedulePriorityUpdate();
        }
    }
}
