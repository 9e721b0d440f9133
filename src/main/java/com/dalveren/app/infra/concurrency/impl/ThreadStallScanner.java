/*
 * Scans worker threads whose current task has run for at least blockDetectMs and classifies each
 * one as stalled, busy or undecided. Thread states that the switch map places in cases 1 to 3
 * count as stalled outright. Otherwise, ThreadSampler CPU and wait times are compared against a
 * per-worker baseline kept in WorkerState. Verdicts feed the scheduler's blocked and suspended
 * bookkeeping and its monitor reports. The scan does nothing unless the scheduler has a limit, and
 * it reschedules itself through scheduleRecord while work is queued or any worker is marked
 * suspended or blocked.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Compares wall time, CPU time, and run mode to classify busy-but-idle workers.
 */
public final class ThreadStallScanner implements Runnable {
    @Override
    public final void run() {
        DefaultConcurrencyRuntime.watchdogScheduled.set(false);
        final ConcurrencyScheduler tracker = DefaultConcurrencyRuntime.INSTANCE.getTracker();
        boolean hasPending = false;
        if (tracker.hasLimit) {
            final long now = SystemClock.uptimeMillis();
            for (final Map.Entry<Thread, ConcurrencyScheduler.WorkerState> entry : tracker.workerStates.entrySet()) {
                final Thread thread = entry.getKey();
                final ConcurrencyScheduler.WorkerState state = entry.getValue();
                final Task currentTask = state.currentTask;
                if (currentTask == null) {
                    continue;
                }
                if (now - state.taskStartUptime < tracker.config.blockDetectMs) {
                    continue;
                }
                final boolean inSection = state.nestingCount > 0;
                final Thread.State threadState = thread.getState();
                final int stateCase = threadState == null
                        ? -1 : ConcurrencyScheduler.WhenMappings.$SwitchMap$java$lang$Thread$State[threadState.ordinal()];
                Boolean stalled;
                if (stateCase == 1 || stateCase == 2 || stateCase == 3) {
                    stalled = Boolean.TRUE;
                } else {
                    final ThreadSample sample = ThreadSampler.instance.sample(state.tid);
                    if (sample == null) {
                        // No sample means no verdict, and the worker's flags and baseline stay
                        // untouched.
                        stalled = null;
                    } else {
                        // A different task, or the same task object started again under a new
                        // runSequence, invalidates the stored baseline and the consecutive-verdict
                        // counter.
                        final boolean taskChanged = state.sampledTask != currentTask || state.sampledSequence != state.runSequence;
                        if (taskChanged) {
                            state.scratchCount = 0;
                        }
                        if (!taskChanged && state.baselineStale != 0) {
                            // Take a fresh baseline without judging this round.
                            state.sampledTask = currentTask;
                            state.sampledSequence = state.runSequence;
                            state.baselineStale = 0;
                            state.sampledCpuTime = sample.cpuTime;
                            state.sampledWaitTime = sample.waitTime;
                            state.sampledUptime = now;
                            stalled = null;
                        } else {
                            // For a new task the baseline is the task's start, except for wait
                            // time, which uses the current sample; waitDelta is then zero, and all
                            // off-CPU time counts as idle.
                            final long baseCpuTime = taskChanged ? state.taskStartCpuTime : state.sampledCpuTime;
                            final long baseWaitTime = taskChanged ? sample.waitTime : state.sampledWaitTime;
                            final long baseUptime = taskChanged ? state.taskStartUptime : state.sampledUptime;
                            state.sampledTask = currentTask;
                            state.sampledSequence = state.runSequence;
                            state.baselineStale = 0;
                            state.sampledCpuTime = sample.cpuTime;
                            state.sampledWaitTime = sample.waitTime;
                            state.sampledUptime = now;
                            // Example: elapsed 1000, CPU delta 50 and wait delta 20 give offCpu
                            // 950 and an idle ratio of 930/1000 = 0.93, so stalled unless the
                            // sample reports sleeping; a ratio of 0.4 gives false.
                            final long elapsed = now - baseUptime;
                            // Zero or negative elapsed time gives no verdict and avoids a division
                            // by zero.
                            if (elapsed > 0L) {
                                long cpuDelta = sample.cpuTime - baseCpuTime;
                                if (cpuDelta < 0L) {
                                    cpuDelta = 0L;
                                }
                                final long offCpu = elapsed - cpuDelta;
                                long waitDelta = sample.waitTime - baseWaitTime;
                                if (waitDelta < 0L) {
                                    waitDelta = 0L;
                                }
                                // Share of elapsed time spent neither running nor waiting to run.
                                final float idleRatio = (float) (offCpu - waitDelta) / elapsed;
                                if (idleRatio >= 0.9F && !sample.sleeping) {
                                    stalled = Boolean.TRUE;
                                } else if (idleRatio <= 0.5F) {
                                    stalled = Boolean.FALSE;
                                } else {
                                    // Ratios strictly between 0.5 and 0.9, or ratios of at least
                                    // 0.9 while sleeping, give no verdict.
                                    stalled = null;
                                }
                            } else {
                                stalled = null;
                            }
                        }
                    }
                }
                if (stalled != null) {
                    // Inside a section, a stalled verdict clears the blocked state at once, while
                    // two consecutive non-stalled verdicts are needed before the task is marked
                    // blocked.
                    if (inSection) {
                        // Any suspended mark set outside the section is cleared first.
                        if (state.suspendedFlag) tracker.updateSuspended(state, currentTask, false);
                        if (stalled) {
                            state.scratchCount = 0;
                            tracker.updateBlocked(state, currentTask, false);
                        } else if (++state.scratchCount >= 2 && tracker.updateBlocked(state, currentTask, true)) {
                            // Each task name is reported as blocking at most once, and the name
                            // set stops growing at 1000 entries.
                            if (tracker.ignoredPackages.size() < 1000 && tracker.ignoredPackages.add(currentTask.name)) {
                                tracker.config.monitor.reportBlockingTask(currentTask.name, currentTask.priority);
                            }
                        }
                    } else if (tracker.updateSuspended(state, currentTask, stalled)) {
                        tracker.config.monitor.reportTaskDuration(currentTask.name, currentTask.priority, now - currentTask.startUptime);
                    }
                }
            }
            final ReentrantLock listLock = tracker.lock;
            listLock.lock();
            try {
                // Work remains if the UI, deferred or normal queue is non-empty, if the background
                // queue is non-empty while maxWorkers is positive, or if any worker is suspended
                // or blocked.
                if (!(tracker.uiQueue.isEmpty() && tracker.deferredQueue.isEmpty() && tracker.normalQueue.isEmpty() && (tracker.maxWorkers() <= 0 || tracker.backgroundQueue.isEmpty())) || tracker.suspendedCount > 0 || tracker.blockedCount > 0) {
                    hasPending = true;
                }
            } finally {
                listLock.unlock();
            }
        }
        if (hasPending) {
            DefaultConcurrencyRuntime.INSTANCE.scheduleRecord();
        }
    }
}
