package com.dalveren.sz.utils;

import android.os.HandlerThread;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.apm.thread.ThreadHookSwitch;
import com.dalveren.app.apm.thread.ThreadPoolRegistry;
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper.AnrPostTask;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Unified entry point for thread pool execution.
 */
public final class ExecutorHelper {

    /**
     * Executes the task and, when thread hooking is enabled, registers the thread pool for tracking.
     */
    public static void executeTracked(Runnable r, Executor e) {
        // The task is always submitted first; registering the pool happens afterwards and only
        // when hooking is on.
        e.execute(r);
        if (ThreadHookSwitch.INSTANCE.isEnabled() && e instanceof ThreadPoolExecutor) {
            // Only ThreadPoolExecutor instances are registered, keyed by the executor with a value
            // of 0.
            ThreadPoolRegistry.executors.put((ThreadPoolExecutor) e, 0);
        }
    }

    /**
     * Posts the task to the proxy handler when it is ready and enabled; otherwise,
     * or if posting fails, runs it on the global pool or the given executor.
     */
    public static void executeWithFallback(Runnable r, Executor pool) {
        // The proxy handler is used only when it is both ready and enabled.
        if (AnrExecutorProxy.isHandlerReady() && AnrExecutorProxy.isEnabled()) {
            try {
                AnrExecutorProxy.handler.post(new AnrPostTask(r, pool));
            } catch (Throwable e) {
                e.getMessage();
                HandlerThread proxyThread = AnrExecutorProxy.handlerThread;

                // Double fallback: avoid losing task
                try {
                    // If posting throws, the task is run directly so that it is still executed.
                    if (AnrTaskHelper.shouldRunOnGlobalPool(r, pool)) {
                        GlobalThreadPool.executor.execute(r);
                    } else {
                        executeTracked(r, pool);
                    }
                } catch (Throwable e1) {
                    HandlerThread proxyThread1 = AnrExecutorProxy.handlerThread;
                    // A failure here is reported and swallowed, so the caller never sees it and
                    // the task may not run.
                    ApmReporter.getInstance().reportError(e1);
                }
            }
        } else {
            // Proxy unavailable, use fallback path
            try {
                if (AnrTaskHelper.shouldRunOnGlobalPool(r, pool)) {
                    GlobalThreadPool.executor.execute(r);
                } else {
                    executeTracked(r, pool);
                }
            } catch (Throwable e) {
                HandlerThread proxyThread2 = AnrExecutorProxy.handlerThread;
                ApmReporter.getInstance().reportError(e);
            }
        }
    }
}
