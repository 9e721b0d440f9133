package com.dalveren.app.ui.setting.ForbiddenZone;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The background thread that the forbidden zone's screens load their data on. */
public final class ForbiddenZoneExecutors {

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private ForbiddenZoneExecutors() {
    }

    public static ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }
}
