/*
 * Owns a private thread pool and routes each task through APM hooks. execute hands the task to
 * proxiedExecute, which first offers it to AnrExecutorProxy's handler, then to GlobalThreadPool
 * when AnrTaskHelper asks for that, and otherwise runs it on the given executor through
 * hookedExecute, which records ThreadPoolExecutor instances in ThreadPoolRegistry while thread
 * hooking is enabled.
 */
package com.dalveren.shpssdk.net;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.apm.thread.ThreadHookSwitch;
import com.dalveren.app.apm.thread.ThreadPoolRegistry;
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolWrapper {

    /**
     * Core 3, max 10, 60 s keep-alive; with an unbounded LinkedBlockingQueue the pool never grows
     * past its 3 core threads, because ThreadPoolExecutor only adds threads when the queue refuses
     * a task.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(3,
            10,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Runs the task first and registers afterwards, so a RejectedExecutionException from execute
     * skips registration.
     */
    public static void hookedExecute(ExecutorService executorService, final Runnable runnable) {
        executorService.execute(runnable);

        if (ThreadHookSwitch.INSTANCE.isEnabled() && executorService instanceof ThreadPoolExecutor) {
            ThreadPoolRegistry.executors.put((ThreadPoolExecutor) executorService, 0);
        }
    }

    public static void proxiedExecute(ExecutorService executorService, final Runnable runnable) {
        // The ANR path is used only when it is enabled and its handler is ready; if post throws,
        // control falls through to the normal routing below.
        if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
            try {
                AnrExecutorProxy.handler.post(new AnrTaskHelper.AnrPostTask(runnable, executorService));
                return;
            } catch (Throwable tr){
                tr.getMessage();
            }
        }

        // Failures from the global pool or the executor go to ApmReporter and never reach the
        // caller.
        try {
            if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, executorService)) {
                GlobalThreadPool.executor.execute(runnable);
                return;
            }

            hookedExecute(executorService, runnable);
        } catch (Throwable tr) {
            ApmReporter.getInstance().reportException(tr);
        }
    }

    public void execute(Runnable runnable) {
        proxiedExecute(executor, runnable);
    }
}
