/*
 * Wraps one task so it can run once or repeatedly on a pool thread, with its outcome reported on
 * the main thread. An atomic state moves from idle to running and then to done or failed, or
 * through interruptRunner to cancelling and interrupted. runTask and interruptRunner race on that
 * state by compare-and-set, so a one-shot task cancelled before it ends gets no result callback.
 * finish removes the wrapper from ExecutorManager's task queue, cancels its scheduled future and
 * calls the release listener. setRepeating must be set before the first run for a periodic task to
 * outlive its first result.
 */
package com.dalveren.shpssdk.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.util.Collection;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

class TaskRunnable<T> implements Runnable {

    /**
     * State values are only compared for equality, so DONE being 5 and FAILED being 4 changes
     * nothing.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_CANCELLING = 2;
    private static final int STATE_INTERRUPTED = 3;
    private static final int STATE_DONE = 5;
    private static final int STATE_FAILED = 4;

    private static final String TAG = "uuwwuuwwu";
    /**
     * Created when the class loads and bound to the main looper; every listener callback posted
     * from a pool thread runs through it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread runnerThread;
    private ScheduledFuture scheduledFuture;
    private Callbacks.Task<T> task;
    private Callbacks.ErrorListener errorListener;
    private Callbacks.ResultListener<T> resultListener;
    private Callbacks.Releasable releaseListener;
    private Callbacks.OnInterrupted interruptListener;
    private AtomicInteger state = new AtomicInteger(STATE_IDLE);
    /**
     * When true, a finished run leaves the state at RUNNING so the next scheduled run may start,
     * and delivering a result does not call finish.
     */
    private boolean repeating = false;

    public TaskRunnable() {

    }

    private void handleError(Throwable e) {
        if (errorListener != null) {
            errorListener.onError(e);
        }
        finish();
    }

    /**
     * Runs the runnable inline when already on the main thread, so the callback happens before the
     * caller returns; otherwise it is queued and runs later.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void deliverResult(Object obj) {

        if (resultListener != null) {

            // The cast holds because obj is always the T that onDoTask returned in runTask.
            resultListener.onResult((T) obj);
        }
        // A repeating task keeps its future and queue entry after each result; it ends only
        // through a failure or a cancel seen at its next state check.
        if (!repeating) {
            finish();
        }
    }

    private void deliverInterrupt() {
        if (interruptListener != null) {
            interruptListener.onInterrupt();
        }
        finish();
    }

    public TaskRunnable<T> setResultListener(Callbacks.ResultListener<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceHelper.beginTrace("run", "com/dalveren/shpssdk/vvwwvvvuw/uuwwuuwwu", "runnable");
        }
        runTask();
        if (onMainThread) {
            TraceHelper.endTrace("run", "com/dalveren/shpssdk/vvwwvvvuw/uuwwuuwwu", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis, "java/lang/Object-com/dalveren/shpssdk/vvwwvvvuw/uuwwuuwwu");
    }

    public TaskRunnable<T> setTask(Callbacks.Task<T> task) {
        this.task = task;
        return this;
    }

    private void runTask() {
        try {
            // Set before the state check so interruptRunner can reach this thread. It is never
            // cleared, so it keeps the last thread that ran this task.
            runnerThread = Thread.currentThread();
            // Example: a one-shot task cancelled while idle is in CANCELLING here, so the swap
            // fails, doRepeat is false, and the task finishes without running.
            if (!state.compareAndSet(STATE_IDLE, STATE_RUNNING)) {
                /* 重复执行的任务在上一次执行后仍处于Running状态，此时允许再次执行。*/
                boolean doRepeat = repeating && state.get() == STATE_RUNNING;

                if (!doRepeat) {
                    /* 否则直接退出 */
                    finish();
                    return;
                }

            }
            Callbacks.Task<T> curTask = task;
            if (curTask == null) {
                return;
            }
            // Runs on the pool thread; anything it throws goes to the catch below.
            final T result = curTask.onDoTask();
            if (repeating) {
                if (state.get() != STATE_RUNNING) {
                    /* 如果是重复执行并且不是Running状态，则直接finish. */
                    finish();
                    return;
                }
            } else {
                // This fails when interruptRunner moved the state to CANCELLING during onDoTask;
                // the result is then dropped and no listener sees it.
                if (!state.compareAndSet(STATE_RUNNING, STATE_DONE)) {
                    finish();
                    return;
                }
            }

            /* 切换到主线程回调结果 */
            runOnMainThread(() -> deliverResult(result));
        } catch (Throwable e) {
            // The compare-and-set results are not checked, so the interrupt or error listener is
            // called even if the state had already changed.
            if (e instanceof InterruptedException) {
                state.compareAndSet(STATE_CANCELLING, STATE_INTERRUPTED);
                runOnMainThread(this::deliverInterrupt);
            } else {
                state.compareAndSet(STATE_RUNNING, STATE_FAILED);
                runOnMainThread(() -> handleError(e));
            }
        }
    }

    /**
     * Called on the main thread after a callback, or on the pool thread on the early exits in
     * runTask. Any exception from the removal, the cancel or the release listener is caught here
     * and does not propagate.
     */
    public void finish() {
        try {
            /* 从执行队列中清除 */
            Collection<TaskRunnable> taskQueue = ExecutorManager.getInstance().getTaskQueue();
            if (taskQueue != null) {
                taskQueue.remove(this);
            }
            if (scheduledFuture != null) {
                // Passing true interrupts the thread if a scheduled run is executing at that
                // moment.
                scheduledFuture.cancel(true);
            }
            scheduledFuture = null;

            if (releaseListener != null) {
                releaseListener.onRelease();
            }
        } catch (Throwable e) {
            HexXorCodec.decodeHexXor("131C191E061D1C1B10550116041E55101B141A001903100706551207071805554F55", "uuwwuuuuw");
            e.toString();
        }
    }

    public void setScheduledFuture(ScheduledFuture scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }

    public TaskRunnable<T> setInterruptListener(Callbacks.OnInterrupted interruptListener) {
        this.interruptListener = interruptListener;
        return this;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public TaskRunnable<T> setErrorListener(Callbacks.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * Example: a running task goes from RUNNING to CANCELLING and its thread is interrupted. A
     * one-shot task that then returns normally fails the DONE swap and finishes without a result;
     * a repeating one finishes at its next state check. Returns false when the task is already
     * cancelling, interrupted, done or failed.
     */
    public boolean interruptRunner() {
        if (state.compareAndSet(STATE_IDLE, STATE_CANCELLING) || state.compareAndSet(STATE_RUNNING, STATE_CANCELLING)) {
            /* 任务尚未开始执行时还没有执行线程 */
            if (runnerThread != null) {
                runnerThread.interrupt();
            }
            return true;
        }
        HexXorCodec.decodeHexXor("16161B1B1A035716141B14101955031F10550116061E", "uwuuuwwuu");
        return false;
    }

    public TaskRunnable<T> setReleaseListener(Callbacks.Releasable releaseListener) {
        this.releaseListener = releaseListener;
        return this;
    }
}
