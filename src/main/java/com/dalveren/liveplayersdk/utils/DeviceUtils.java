/*
 * Provides device identity strings, screen size from the application context, and a way to run a
 * shared empty task off the main thread. dispatchEmptyTask runs the task inline on a worker
 * thread. On the main thread it posts the task to the ANR-detection handler when that is enabled.
 * Otherwise, or when posting throws, it hands the task to the global pool or to the CPU executor
 * through executeTracked. Failures during hand-off are reported to ApmReporter instead of being
 * thrown.
 */
package com.dalveren.liveplayersdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.apm.thread.ThreadHookSwitch;
import com.dalveren.app.apm.thread.ThreadPoolRegistry;
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingConfigHelper;
import com.dalveren.sz.cpu.executor.CpuExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class DeviceUtils {
    public static final String deviceName;
    public static final String deviceProduct;
    public static int dispatchState = 0;

    static {
        String brand = Build.BRAND;
        // Brand and model are joined with no separator, while deviceProduct below puts a space
        // between brand and device.
        deviceName = brand + Build.MODEL;
        deviceProduct = brand + " " + Build.DEVICE;
    }

    public static int getScreenHeight() {
        Context context = SZTrackingConfigHelper.applicationContext();
        // Returns 0 when no application context is available, so callers must treat 0 as unknown
        // rather than as a real size.
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        Context context = SZTrackingConfigHelper.applicationContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dispatchEmptyTask() {
        // Nothing is dispatched unless dispatchState is 0, and the method returns dispatchState
        // either way.
        if (dispatchState == 0) {
            Runnable task = emptyTask;
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                //非主线程直接执行
                task.run();
            } else {
                //主线程时交给线程池执行
                ExecutorService service = CpuExecutors.getExecutor();
                boolean successPost = false;
                //开启ANR线程检测时先post到检测线程
                if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isAsyncEnabled()) {
                    try {
                        AnrExecutorProxy.handler.post(new AnrTaskHelper.AnrPostTask(task, service));
                        successPost = true;
                    } catch (Throwable e) {
                        e.getMessage();
                    }

                    // If the post threw, successPost is still false and the task falls through to
                    // the same pool choice as the non-ANR branch below.
                    if (!successPost) {
                        //post失败时降级处理
                        try {
                            if (AnrTaskHelper.shouldRunOnGlobalPool(task, service)) {
                                GlobalThreadPool.executor.execute(task);
                            } else {
                                DeviceUtils.executeTracked(service, task);
                            }
                        } catch (Throwable e) {
                            //上报异常
                            ApmReporter.getInstance().reportException(e);
                        }
                    }
                } else {
                    try {
                        // shouldRunOnGlobalPool picks between the global pool and the CPU
                        // executor; an exception from either execute call is reported, not
                        // rethrown.
                        if (AnrTaskHelper.shouldRunOnGlobalPool(task, service)) {
                            GlobalThreadPool.executor.execute(task);
                        } else {
                            DeviceUtils.executeTracked(service, task);
                        }
                    } catch (Throwable e) {
                        //上报异常
                        ApmReporter.getInstance().reportException(e);
                    }
                }
            }
        }

        return dispatchState;
    }

    public static void executeTracked(ExecutorService service, Runnable runnable) {
        // The task is submitted before registration, so a rejected submission throws here and the
        // executor is not registered.
        service.execute(runnable);
        //线程track
        if (ThreadHookSwitch.instance.isEnabled()
            && service instanceof ThreadPoolExecutor) {
            // Only ThreadPoolExecutor instances are registered, and only while the thread hook
            // switch is on; the stored value is always 0.
            ThreadPoolRegistry.executors.put((ThreadPoolExecutor) service, 0);
        }
    }

    public static final Runnable emptyTask = new EmptyTask();
}
