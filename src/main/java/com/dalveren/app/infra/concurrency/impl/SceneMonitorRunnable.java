/*
 * Starts SceneMonitor's STARTUP scene with the configured startupTimeoutMs when run, wrapped in
 * trace markers and a CPU accounting call.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig;
import com.dalveren.app.infra.concurrency.api.TaskCategory;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;

/**
 * Starts the startup scene with the configured duration.
 */
public final class SceneMonitorRunnable implements Runnable {
    public final ConcurrencyConfig config;

    @Override
    public final void run() {
        // Thread CPU time is read before any work, so the final entry call receives the time at
        // the start of this run.
        long startTime = SystemClock.currentThreadTimeMillis();
        // Trace begin and end are emitted only on the main thread, and both use this single flag.
        boolean isMainThread = (Looper.getMainLooper() == Looper.myLooper());
        if (isMainThread) Tracer.trace_begin("run", "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl$install$$inlined$runOnMain$1", "runnable");
        SceneMonitor.startScene(SceneMonitor.instance, TaskCategory.STARTUP, this.config.startupTimeoutMs);
        if (isMainThread) Tracer.trace_end("run", "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl$install$$inlined$runOnMain$1", "runnable");
        CpuAsmEntry.asmRunnableEntry(startTime, "java/lang/Object-com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl$install$$inlined$runOnMain$1");
    }

    public SceneMonitorRunnable(ConcurrencyConfig c) {
        this.config = c;
    }
}
