/*
 * Collects a task, its listeners and its pool and scheduling settings through chained setters,
 * then hands them all to ExecutorManager in one submit call. The setters may be called in any
 * order before execute. execute checks the settings first and returns silently, submitting
 * nothing, when they are incomplete. Calling execute again submits again with the same objects.
 */
package com.dalveren.shpssdk.threadpool;

import com.dalveren.shpssdk.threadpool.Callbacks.ErrorListener;
import com.dalveren.shpssdk.threadpool.Callbacks.OnInterrupted;
import com.dalveren.shpssdk.threadpool.Callbacks.Releasable;
import com.dalveren.shpssdk.threadpool.Callbacks.ResultListener;
import com.dalveren.shpssdk.threadpool.Callbacks.Task;

import java.util.concurrent.TimeUnit;

public class TaskBuilder<T> {

    private long initialDelay = 0;
    private long period = 0;
    private ThreadType poolType;
    private int corePoolSize;
    /**
     * Defaults to 5 when not set, while corePoolSize, initialDelay and period default to 0.
     */
    private int maxPoolSize = 5;
    private TimeUnit unit;
    private ErrorListener errorListener;
    private ResultListener<T> resultListener;
    private Releasable releaseListener;
    private Task<T> task;
    private OnInterrupted interruptListener;

    public TaskBuilder<T> setReleaseListener(Releasable releaseListener) {
        this.releaseListener = releaseListener;
        return this;
    }

    public TaskBuilder<T> setResultListener(ResultListener<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public TaskBuilder<T> setTask(Task<T> task) {
        this.task = task;
        return this;
    }

    public TaskBuilder<T> setInterruptListener(OnInterrupted interruptListener) {
        this.interruptListener = interruptListener;
        return this;
    }

    public TaskBuilder<T> setUnit(TimeUnit unit) {
        this.unit = unit;
        return this;
    }

    /**
     * Example: setPoolType and setTask with setPeriod(1000) but no setUnit is dropped by the third
     * check, while the same builder with setUnit(TimeUnit.MILLISECONDS) added is submitted.
     */
    public void execute() {
        if (poolType == null || task == null) {
            return;
        }
        // A core size of zero or less is refused only for ThreadType.NONE; other pool types are
        // submitted with that size unchanged.
        if (corePoolSize <= 0) {
            if (poolType == ThreadType.NONE) {
                return;
            }
        }

        // A unit is needed only when a delay or period is used; with both at 0, unit may stay null
        // and is passed on as null.
        if (unit == null && (initialDelay != 0 || period != 0)) {
            return;
        }
        ExecutorManager.getInstance().submit(poolType, task, corePoolSize, maxPoolSize, initialDelay, period, unit, interruptListener, resultListener, releaseListener, errorListener);
    }

    public TaskBuilder<T> setPoolType(ThreadType poolType) {
        this.poolType = poolType;
        return this;
    }

    public TaskBuilder<T> setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
        return this;
    }

    public TaskBuilder<T> setPeriod(long period) {
        this.period = period;
        return this;
    }

    public TaskBuilder<T> setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        return this;
    }

    public TaskBuilder<T> setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
        return this;
    }

    public TaskBuilder<T> setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }
}
