/*
 * Initialises the APM reporter with the application's component, but only when the stored config
 * flag "anr_opt_launch_luban_init_enable" is true. A second APM switch decides where the work
 * runs: on the Luban thread pool, or synchronously on the calling thread.
 */
package com.dalveren.app.application.shopeetask;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.apm.ApmSwitches;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.luban.threads.LubanThreadPool;
import com.dalveren.monitor.trace.TraceHelper;

import org.jetbrains.annotations.NotNull;

public class ApmConfigTask extends ShopeeTask {
    @Override
    public void execute(@NotNull String taskKey) {
        // Both flags default to false, so a missing key or switch skips initialisation entirely or
        // keeps it on the calling thread.
        boolean launchLubanInitEnabled = AppConfigStore
                .of(ShopeeApplication.getInstance())
                .getBoolean("anr_opt_launch_luban_init_enable", Boolean.FALSE);
        boolean threadConfigEnabled = ApmSwitches.isOn("switch_apm_config_thread", Boolean.FALSE);
        if (!launchLubanInitEnabled) {
            return;
        }
        if (threadConfigEnabled) {
            // The pooled path captures the thread's CPU time before doing any work and wraps the
            // init in TraceHelper enter and exit calls only when it runs on the main thread.
            LubanThreadPool.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // Looper.myLooper() is null on a thread without a looper, so pool threads
                    // normally compare unequal and skip tracing.
                    boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (isMainThread) {
                        TraceHelper.enter(
                                "run",
                                "com/dalveren/app/application/shopeetask/ShopeeApmConfigTask$1",
                                "runnable");
                    }
                    Thread.currentThread().getName();
                    ApmReporter.init(ShopeeApplication.getInstance().appComponent);
                    if (isMainThread) {
                        TraceHelper.exit(
                                "run",
                                "com/dalveren/app/application/shopeetask/ShopeeApmConfigTask$1",
                                "runnable");
                    }
                    // CpuAsmEntry receives the thread CPU time captured at the start of run.
                    CpuAsmEntry.asmRunnableEntry(
                            currentThreadTimeMillis,
                            "java/lang/Object-com/dalveren/app/application/shopeetask/ShopeeApmConfigTask$1");
                }
            });
        } else {
            // The synchronous path skips both tracing and CPU-time reporting.
            Thread.currentThread().getName();
            ApmReporter.init(ShopeeApplication.getInstance().appComponent);
        }
    }

    protected ApmConfigTask() {
        super(null, false, null);
    }
}
