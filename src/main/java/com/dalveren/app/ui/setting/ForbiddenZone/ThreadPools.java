package com.dalveren.app.ui.setting.ForbiddenZone;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The live audience screen's worker pools: background (one-off page tasks), io (preloads and
 * cleanups) and prebind (binding the cube pager off the main thread).
 */
public final class ThreadPools {

    private static final ThreadPoolExecutor BACKGROUND = newPool(1);
    private static final ThreadPoolExecutor IO = newPool(4);
    private static final ThreadPoolExecutor PREBIND = newPool(1);

    private ThreadPools() {
    }

    private static ThreadPoolExecutor newPool(int threads) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ThreadPoolExecutor getBackgroundExecutor() {
        return BACKGROUND;
    }

    public static ThreadPoolExecutor getIoExecutor() {
        return IO;
    }

    public static ThreadPoolExecutor getPrebindExecutor() {
        return PREBIND;
    }
}
