/*
 * Runs on the VNode processing thread and moves the real work, a RefCallbackTask over the same
 * args and callback, onto a worker. When the ANR executor proxy is enabled and its handler is
 * ready, the task is posted to that handler together with DREJsFunctionHandler.executor.
 * Otherwise, or if posting throws, AnrTaskHelper.shouldRunOnGlobalPool decides whether the task
 * goes to the global thread pool or through executeTracked on DREJsFunctionHandler.executor. If
 * that submission also fails, the error is reported to ApmReporter and the task is dropped.
 */
package com.dalveren.app.dre.container;

import android.os.HandlerThread;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;

import java.util.concurrent.ExecutorService;

public final class VNodeDispatchTask implements Runnable {
    public final Object[] args;
    public final DREJsFunctionHandler.JsCallback callback;

    public VNodeDispatchTask(Object[] args, DREJsFunctionHandler.JsCallback callback) {
        this.args = args;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] args = this.args;
        DREJsFunctionHandler.JsCallback callback = this.callback;
        ExecutorService executorService = DREJsFunctionHandler.executor;

        RefCallbackTask refCallbackTask = new RefCallbackTask(args, callback);
        if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
            try {
                // If posting throws, the task falls back to direct submission, the same path used
                // when the proxy is off or not ready.
                AnrExecutorProxy.handler.post(new AnrTaskHelper.AnrPostTask(refCallbackTask, executorService));
            }
            catch (Throwable th) {
                th.getMessage();
                HandlerThread handlerThread = AnrExecutorProxy.handlerThread;
                try {
                    if (AnrTaskHelper.shouldRunOnGlobalPool(refCallbackTask, executorService)) {
                        GlobalThreadPool.executor.execute(refCallbackTask);
                    } else {
                        // executeTracked also registers the pool in ThreadPoolRegistry when thread
                        // hooking is on.
                        NativeCallDispatcher.executeTracked(executorService, refCallbackTask);
                    }
                }
                catch (Throwable th2) {
                    HandlerThread handlerThread2 = AnrExecutorProxy.handlerThread;
                    ApmReporter.getInstance().reportException(th2);
                }
            }
        }
        else {
            try {
                if (AnrTaskHelper.shouldRunOnGlobalPool(refCallbackTask, executorService)) {
                    GlobalThreadPool.executor.execute(refCallbackTask);
                } else {
                    NativeCallDispatcher.executeTracked(executorService, refCallbackTask);
                }
            }
            catch (Throwable th3) {
                HandlerThread handlerThread2 = AnrExecutorProxy.handlerThread;
                ApmReporter.getInstance().reportException(th3);
            }
        }
    }
}
