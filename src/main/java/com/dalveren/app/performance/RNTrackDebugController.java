/*
 * Handles the RN page-track debug hooks. initialize launches RNTrackDebugActivity from the given
 * context with the "openlist" extra set to true. flush hands RNTrackRecordFlushTask to the shared
 * thread pool as delayed IO work.
 */
package com.dalveren.app.performance;

import android.content.Context;
import android.content.Intent;

import com.dalveren.app.infra.performance.api.track.RNTrackDebugHandler;
import com.dalveren.app.infra.utils.InfraUtils;
import com.dalveren.app.infra.utils.ThreadPoolHolder;
import com.dalveren.app.performance.pagetrack.PageTrackDebugConfig;
import com.dalveren.app.performance.pagetrack.debug.RNTrackDebugActivity;
import com.dalveren.app.performance.pagetrack.debug.RNTrackRecordDebugStorage;
import com.dalveren.app.performance.pagetrack.debug.RNTrackRecordFlushTask;
import com.dalveren.threadpool.ThreadTask;
import com.dalveren.threadpool.ThreadType;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class RNTrackDebugController implements RNTrackDebugHandler {
    @NotNull
    public static final RNTrackDebugController instance = new RNTrackDebugController();

    @Override
    public void initialize(@NotNull Context context) {
        int defaultTab = RNTrackDebugActivity.defaultTab;
        Intent intent = new Intent(context, RNTrackDebugActivity.class);
        intent.putExtra("openlist", true);
        context.startActivity(intent);
    }

    @Override
    public void flush() {
        RNTrackRecordDebugStorage.instance.getClass();
        // Nothing is scheduled when page-track debugging is off, the thread pool is missing or
        // newTask returns null; each qualifying call schedules its own flush.
        if (PageTrackDebugConfig.instance.isEnabled()) {
            ThreadPoolHolder threadPool = InfraUtils.getThreadPool();
            if (threadPool != null) {
                ThreadTask task = threadPool.newTask(ThreadType.IO);
                if (task != null) {
                    // Delay, unit and runnable must all be set before start(), which runs the
                    // flush two seconds later on an IO thread.
                    task.delay = 2L;
                    task.timeUnit = TimeUnit.SECONDS;
                    task.runnable = new RNTrackRecordFlushTask();
                    task.start();
                }
            }
        }
    }
}
