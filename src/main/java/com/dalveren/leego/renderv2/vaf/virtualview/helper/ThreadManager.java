/*
 * Runs the renderer's background and UI work on two shared thread pools and an optional batched UI
 * queue. The CPU and IO pools are static, so every ThreadManager shares them; each is built once
 * in the static block with a factory that names threads, applies ThreadFixer when enabled and
 * forwards uncaught failures to the SDK's exception callback. Per instance,
 * setEnableBackgroundDataBinding picks the data-binding thread and turns on queuing. With it on,
 * enqueueTaskForUiThread can park tasks in mUiTaskQueue until flushUiThreadTaskBatch moves them to
 * the main thread in one batch. Pool submissions all pass through executeOnThread and
 * executeSafely, which may reroute them to the ANR proxy or the global pool.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import android.os.Looper;

import androidx.core.os.TraceCompat;

import com.dalveren.app.apm.ApmHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.leego.renderv2.vaf.framework.util.VvLogger;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.monitor.trace.MethodTrace;

import com.dalveren.app.asm.fix.androidx.ThreadFixer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    /**
     * Both pools are static and built once when the class loads, so removeTask and runOnPoolThread
     * on any instance act on the same cpuPool.
     */
    private static final ThreadPoolExecutor cpuPool;
    private static final ThreadPoolExecutor ioPool;

    /**
     * While false, enqueueTaskForUiThread runs every task inline and flushUiThreadTaskBatch does
     * nothing.
     */
    private boolean enableBackgroundDataBinding = false;
    /** Whether UI tasks are run in batches, as the bundle's toggle says. */
    public boolean enableBatchedUiTask = false;
    /**
     * Stays Main until setEnableBackgroundDataBinding(true) switches it to the VVBinding looper.
     */
    private ThreadUtils.ThreadEntity dataBindingThread = ThreadUtils.Main;
    /**
     * When true, forceUpdate is ignored and every off-main task goes to mUiTaskQueue.
     */
    private boolean batchedUiTask = false;

    /**
     * Concurrent because background threads add to it while the flush runnable polls it.
     */
    public Queue<Runnable> mUiTaskQueue;

    static {
        // Core size is the CPU count capped at 10. For example, a 4-core device gets 4 and a
        // 16-core device gets 10; the other arguments are 10, 1000 ms and an unbounded queue.
        cpuPool =
                RenderThreadPools.newPool(
                        Math.min(
                                Runtime.getRuntime().availableProcessors(),
                                10),
                        10,
                        1000L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(),
                        new ThreadFactory() {

                            // Starts at 0, so this pool's threads are named Dre-Cal-0, Dre-Cal-1
                            // and so on.
                            private final AtomicInteger mThreadId = new AtomicInteger(0);

                            @Override
                            public Thread newThread(Runnable r) {
                                return newThreadWithFix(r);
                            }

                            // A failure inside ThreadFixer is only reported; the unfixed thread is
                            // still returned, so the pool always gets a thread.
                            public Thread newThreadWithFix(Runnable r) {
                                Thread thread = createThread(r);
                                try {
                                    if (ThreadFixer.isEnabled()) {
                                        com.dalveren.app.asm.fix.androidx.ThreadFixer.fixThread(thread);
                                    }
                                } catch (Throwable t) {
                                    ApmHelper.errorReporter().report(t);
                                }
                                return thread;
                            }

                            public Thread createThread(Runnable r) {
                                Thread thread =
                                        new Thread(r, "Dre-Cal-" + mThreadId.getAndIncrement());
                                // Wraps the Throwable in an Exception for the SDK callback; when
                                // no callback is set, the failure is not passed on anywhere.
                                thread.setUncaughtExceptionHandler(
                                        new Thread.UncaughtExceptionHandler() {
                                            @Override
                                            public void uncaughtException(Thread t, Throwable e) {
                                                Exception exception = new Exception(e);

                                                if (DRERenderSDK.INSTANCE.getExceptionCallback()
                                                        != null) {
                                                    DRERenderSDK.INSTANCE
                                                            .getExceptionCallback()
                                                            .onException(exception);
                                                }
                                            }
                                        });
                                return thread;
                            }
                        },
                        "com/shopee/leego/renderv2/vaf/virtualview/helper/ThreadManager");


        // IO core size is twice the CPU count capped at 10. A 4-core device gets 8 and an 8-core
        // device gets 10. Threads are named Dre-IO-0, Dre-IO-1 and so on.
        ioPool =
                RenderThreadPools.newPool(
                        Math.min(
                                Runtime.getRuntime().availableProcessors() * 2,
                                10),
                        10,
                        1000L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(),
                        new ThreadFactory() {

                            private final AtomicInteger mThreadId = new AtomicInteger(0);

                            @Override
                            public Thread newThread(Runnable r) {
                                return newThreadWithFix(r);
                            }

                            public Thread newThreadWithFix(Runnable r) {
                                Thread thread = createThread(r);
                                try {
                                    if (ThreadFixer.isEnabled()) {
                                        com.dalveren.app.asm.fix.androidx.ThreadFixer.fixThread(thread);
                                    }
                                } catch (Throwable t) {
                                    ApmHelper.errorReporter().report(t);
                                }
                                return thread;
                            }

                            public Thread createThread(Runnable r) {
                                Thread thread =
                                        new Thread(r, "Dre-IO-" + mThreadId.getAndIncrement());
                                thread.setUncaughtExceptionHandler(
                                        new Thread.UncaughtExceptionHandler() {
                                            @Override
                                            public void uncaughtException(Thread t, Throwable e) {
                                                Exception exception = new Exception(e);

                                                if (DRERenderSDK.INSTANCE.getExceptionCallback()
                                                        != null) {
                                                    DRERenderSDK.INSTANCE
                                                            .getExceptionCallback()
                                                            .onException(exception);
                                                }
                                            }
                                        });
                                return thread;
                            }
                        },
                        "com/shopee/leego/renderv2/vaf/virtualview/helper/ThreadManager");
    }

    public ThreadManager() {
        mUiTaskQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Writes the private batchedUiTask read by enqueueTaskForUiThread, not the public
     * enableBatchedUiTask field.
     */
    public void setEnableBatchedUiTask(boolean batchedUiTask){
     this.batchedUiTask = batchedUiTask;
    }
    /**
     * Picks one of three paths. With background binding off, or when the caller is already on
     * main, the task runs now and synchronously. If batching is off and forceUpdate is set, the
     * task is posted to main. Otherwise it waits in mUiTaskQueue for the next flush.
     */
    public void enqueueTaskForUiThread(Runnable runnable, boolean forceUpdate) {
        if (!enableBackgroundDataBinding || ThreadUtils.Main.isCurrentThread()) {
            runnable.run();
        } else if (!batchedUiTask && forceUpdate) {
            ThreadUtils.Main.run(runnable);
        } else {
            mUiTaskQueue.add(runnable);
        }
    }

    /**
     * Tasks queued before background binding is turned off stay in mUiTaskQueue until it is turned
     * on again and a flush runs.
     */
    public void flushUiThreadTaskBatch() {
        if (!enableBackgroundDataBinding) {
            return;
        }

        // Posting at the front makes the drain run before messages already waiting on the
        // data-binding thread, so tasks they enqueue land in the following batch.
        dataBindingThread.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/helper/ThreadManager$3", "runnable");
                }

                // The batch is drained from the queue, so tasks added while the main thread
                // runs this batch collect for the next flush.
                Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
                Runnable task;
                while ((task = mUiTaskQueue.poll()) != null) {
                    tasks.add(task);
                }

                // An empty drain returns without posting, so flushing with nothing queued costs
                // only this check.
                if (tasks.isEmpty()) {
                    if (onMainThread) {
                        MethodTrace.end("run",
                                "com/dalveren/leego/renderv2/vaf/virtualview/helper/ThreadManager$3", "runnable");
                    }
                    return;
                }

                // The flush runs on the data-binding thread, so Main.run posts the whole batch as
                // one main-thread message instead of one message per task.
                ThreadUtils.Main.run(new Runnable() {
                    @Override
                    public void run() {
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            MethodTrace.begin("run",
                                    "com/dalveren/leego/renderv2/vaf/virtualview/helper/ThreadManager$3$1", "runnable");
                        }
                        TraceCompat.beginSection("BatchedVVTasks");
                        for (Runnable runnable: tasks) {
                            // Each task is guarded separately, so an Exception in one is reported
                            // and the rest of the batch still runs; Errors are not caught.
                            try {
                                runnable.run();
                            } catch (Exception e) {
                                DRERenderSDK.INSTANCE.reportException(e);
                            }
                        }
                        TraceCompat.endSection();
                        if (onMainThread) {
                            MethodTrace.end("run",
                                    "com/dalveren/leego/renderv2/vaf/virtualview/helper/ThreadManager$3$1", "runnable");
                        }
                    }
                });

                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/helper/ThreadManager$3", "runnable");
                }
            }
        });
    }

    /**
     * Removes the task only if it is still waiting in cpuPool's queue. Tasks already running, or
     * routed to the global pool or ANR proxy, are not affected.
     */
    public void removeTask(Runnable r) {
        VvLogger.d("methodName", "cpu pool remove task:" + r.hashCode());
        try {
            cpuPool.remove(r);
        } catch (Exception e) {
            DRERenderSDK.INSTANCE.getExceptionCallback().onException(e);
        }
    }

    /**
     * Logs how many tasks are waiting in the queue before submitting, so the logged count excludes
     * this task.
     */
    public void runOnPoolThread(Runnable runnable) {
        VvLogger.d("methodName", "cpu pool not completed task:" + cpuPool.getQueue().size());
        executeOnThread(cpuPool, runnable);
    }

    /**
     * Must run before enqueue and flush calls for queuing to take effect; switching also changes
     * which looper runOnDataBindingThread uses.
     */
    public void setEnableBackgroundDataBinding(boolean enable) {
        enableBackgroundDataBinding = enable;
        if (enableBackgroundDataBinding) {
            dataBindingThread = ThreadUtils.Binding;

        } else {
            dataBindingThread = ThreadUtils.Main;
        }
    }

    public static void runOnIOPoolThread(Runnable runnable) {
        executeOnThread(ioPool, runnable);
    }

    public boolean isBackgroundDataBindingEnabled() {
        return enableBackgroundDataBinding;
    }

    /**
     * Runs inline when the caller is already on the chosen thread, otherwise posts to it.
     */
    public void runOnDataBindingThread(Runnable runnable) {
        dataBindingThread.run(runnable);
    }

    /**
     * Runnables that AnrTaskHelper sends to the global pool go to the global executor instead of the given pool.
     */
    public static void executeOnThread(ThreadPoolExecutor threadPoolExecutor, Runnable runnable) {
        if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, threadPoolExecutor)) {
            GlobalThreadPool.executor.execute(runnable);
        } else {
            executeSafely(threadPoolExecutor, runnable);
        }
    }

    /**
     * When the ANR proxy is enabled and its handler is ready, the task is wrapped with its pool
     * and posted there. Otherwise, or if that post throws, it goes to the global pool or the given
     * pool. A Throwable from execute, such as a rejection, is reported and not rethrown, so the
     * task does not run.
     */
    public static void executeSafely(ThreadPoolExecutor threadPoolExecutor, Runnable runnable) {

        // Hand the task to the ANR proxy handler when it is available, otherwise execute directly
        if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
            try {
                AnrExecutorProxy.handler.post(new AnrTaskHelper.AnrPostTask(runnable, threadPoolExecutor));
            } catch (Throwable anr) {
                anr.getMessage();
                try {
                    if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, threadPoolExecutor)) {
                        GlobalThreadPool.executor.execute(runnable);
                    } else {
                        threadPoolExecutor.execute(runnable);
                    }
                } catch (Throwable t) {
                    ApmHelper.errorReporter().report(t);
                }

            }
        } else {
            try {
                if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, threadPoolExecutor)) {
                    GlobalThreadPool.executor.execute(runnable);
                } else {
                    threadPoolExecutor.execute(runnable);
                }
            } catch (Throwable e) {
                ApmHelper.errorReporter().report(e);
            }
        }


    }

}
