/*
 * A background HandlerThread that starts itself when constructed and runs posted tasks on its own
 * looper. Each task is wrapped so that a thrown error is reported instead of ending the thread,
 * and quitting drops any tasks still waiting.
 */
package com.dalveren.leego.render.v2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.asm.fix.androidx.ThreadFixer;
import com.dalveren.leego.dre.base.exception.ExceptionReporter;
import com.dalveren.monitor.trace.TraceHelper;

class InternalWorkerThreadV2 extends HandlerThread {
    private Handler mHandler;

    /**
     * The thread has to be started before getLooper() is called, because HandlerThread.getLooper()
     * waits for the looper to be ready and returns null if the thread is not alive.
     */
    public InternalWorkerThreadV2(String name) {
        super(name);
        startWithThreadFix(this);
        mHandler = new Handler(getLooper());
    }

    /**
     * A ThreadFixer failure is reported but never stops the thread from starting.
     */
    public static void startWithThreadFix(InternalWorkerThreadV2 thread) {
        try {
            if (ThreadFixer.isEnabled()) {
                ThreadFixer.fixThread(thread);
            }
        } catch (Throwable e) {
            ApmReporter.getInstance().reportThrowable(e);
        }
        thread.start();
    }

    public void postRunnableGuarded(final Runnable runnable) {
        // A task is dropped without notice if it is null or the thread is no longer alive.
        if (runnable != null && mHandler != null && isAlive()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 仅在主线程运行时记录 trace
                     */
                    boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (isMainThread) {
                        TraceHelper.begin("run", "com/dalveren/leego/render/v2/InternalWorkerThreadV2$1", "runnable");
                    }
                    try {
                        // The task's errors, including Errors, are caught here so that one bad
                        // task cannot end the looper thread.
                        runnable.run();
                    } catch (Throwable e) {
                        ExceptionReporter.INSTANCE.report(new Exception(
                                "DREAnimationModule#postRunnableGuarded unexpected internal error", e
                        ));
                    }
                    if (isMainThread) {
                        TraceHelper.end("run", "com/dalveren/leego/render/v2/InternalWorkerThreadV2$1", "runnable");
                    }
                }
            });
        }
    }

    @Override
    public boolean quit() {
        if (mHandler != null) {
            // Pending tasks are removed first, so nothing queued runs after quit.
            mHandler.removeCallbacksAndMessages(null);
        }
        return super.quit();
    }
}
