/*
 * Runs a Runnable after a delay on a background executor, picked in order: ExecutorManager's
 * default type if one is set, then the CPU pool of the optional thread pool library, then
 * ExecutorManager's DEFAULT type. Whether that library is present is probed once, when the
 * singleton is created. post is postDelayed with zero delay; both return false only for a null
 * task or when submission throws.
 */
package com.dalveren.shpssdk.util;

import com.dalveren.shpssdk.threadpool.ExecutorManager;
import com.dalveren.shpssdk.threadpool.ThreadType;

import java.util.concurrent.TimeUnit;

/**
 * Posts work to the SDK executor, or to the shared thread pool library when it is available.
 */
public class TaskScheduler {
    private static volatile TaskScheduler instance;
    /**
     * Written only in the constructor and read through getInstance, so the probe runs at most
     * once.
     */
    private boolean threadPoolReady;

    private TaskScheduler() {
        // Reading from the thread pool library fails when it is not available.
        try {
            // Touching these classes forces them to load; without the library this throws an error
            // such as NoClassDefFoundError, and the catch records false.
            int v = com.dalveren.threadpool.ThreadPoolHelper.version;
            com.dalveren.threadpool.ThreadPoolHelper helper = com.dalveren.threadpool.ThreadPoolHelper.Holder.INSTANCE;
            threadPoolReady = true;
        } catch (Throwable error) {
            threadPoolReady = false;
        }
    }

    public static boolean postDelayed(Runnable task, long delayMs) {
        if (task == null) {
            return false;
        }

        try {
            ThreadType threadType = ExecutorManager.getInstance().getDefaultType();
            if (threadType != null) {
                // Wraps the Runnable as a callable that returns null; Math.max turns a negative
                // delay such as -500 into 0, so the task runs as soon as it can.
                ExecutorManager.getInstance().submitDelayed(
                        threadType,
                        () -> {
                            task.run();
                            return null;
                        },
                        Math.max(delayMs, 0L),
                        0L,
                        TimeUnit.MILLISECONDS);
                return true;
            }

            // Reached only when ExecutorManager reports no default type.
            if (getInstance().threadPoolReady) {
                int v = com.dalveren.threadpool.ThreadPoolHelper.version;
                com.dalveren.threadpool.ThreadPoolHelper.Holder.INSTANCE.submitDelayed(
                        com.dalveren.threadpool.ThreadPoolType.CPU,
                        () -> {
                            task.run();
                            return null;
                        },
                        Math.max(delayMs, 0L),
                        0L,
                        TimeUnit.MILLISECONDS);
                return true;
            }

            // Last fallback when no default type is configured and the library is absent.
            ExecutorManager.getInstance().submitDelayed(
                    ThreadType.DEFAULT, () -> {
                        task.run();
                        return null;
                    }, Math.max(delayMs, 0L), 0L, TimeUnit.MILLISECONDS);
            return true;
        } catch (Throwable t) {
            // Submission errors are logged and reported as false rather than thrown to the caller.
            LogUtils.logWarn(t);
            return false;
        }
    }

    public static boolean post(Runnable task) {
        return postDelayed(task, 0L);
    }

    /**
     * Same double-checked locking as AppInfo.getInstance: lock-free once set, a single instance
     * even under races.
     */
    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }
}
