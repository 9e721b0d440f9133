package com.dalveren.app.asm.anr.threadpool;

import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;

import java.util.concurrent.Executor;

/** Helpers for the executor hooks: where a task goes and the task the ANR proxy posts. */
public final class AnrTaskHelper {
    private AnrTaskHelper() {
    }

    /** True while the global pool takes over the app's own pools. */
    public static boolean shouldRunOnGlobalPool(Runnable command, Executor executor) {
        return GlobalThreadPool.enabled && executor != GlobalThreadPool.executor;
    }

    /** Posted to the proxy's handler: submits the task to its executor from there. */
    public static final class AnrPostTask implements Runnable {
        private final Runnable command;
        private final Executor executor;

        public AnrPostTask(Runnable command, Executor executor) {
            this.command = command;
            this.executor = executor;
        }

        @Override
        public void run() {
            if (shouldRunOnGlobalPool(command, executor)) {
                GlobalThreadPool.executor.execute(command);
            } else {
                executor.execute(command);
            }
        }
    }
}
