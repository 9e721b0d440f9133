/*
 * Loads the player SDK's .so files by reflectively invoking the declared static loadSoFiles method
 * of MMCPlayerSDKProvider. Success is recorded in the shared soLoaded flag, which installMmcPlugin
 * checks before doing anything. installMmcPlugin moves the work off the main thread onto a
 * LiveThreadPool executor, or runs it inline on other threads. For one fixed plugin it loads at
 * once. For other plugins it first asks the dynamic-features provider for the module's status and
 * loads only on status 1 or 2. Each VTrace and StartupTracer begin is paired with an end on every
 * path.
 */
package com.dalveren.live.livewrapper.utils;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.MMCPlayerSDKProvider;
import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesAddon;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatus;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusCallback;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusList;
import com.dalveren.addon.dynamicfeatures.proto.ResultCode;
import com.dalveren.live.livewrapper.thread.LiveThreadPool;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTraceMonitor;
import com.dalveren.sz.bizcommon.tracker.BizTimeTracker;
import com.dalveren.videoperf.trace.VTrace;

import java.lang.reflect.Method;
import java.util.Collections;

public class MMCDynamicSDKUtils {
    /**
     * Volatile so that a value set on a pool thread is visible to later calls from the main
     * thread; it is set only after loadSoFiles returns without throwing.
     */
    public static volatile boolean soLoaded;

    public static void installMmcPlugin(String pluginName) {
        VTrace.begin("ls.autoLanding.otel",
                "MMCDynamicSDKUtils:installMmcPlugin",
                null);
        // On the early return the trace span is closed first, so begin and end stay balanced.
        if (soLoaded) {
            VTrace.end("ls.autoLanding.otel", null);
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                long startThreadTime = SystemClock.currentThreadTimeMillis();
                // The thread check is made inside run because the same runnable may run on a pool
                // thread or inline on the caller's thread.
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTraceMonitor.onMethodEnter("run", "com/dalveren/live/livewrapper/utils/MMCDynamicSDKUtils$1",
                            "runnable");
                }
                StartupTracer.begin("installMmcPlugin");
                try {
                    // The fixed plugin name skips the status query and loads directly.
                    if ("dfpluginlivetech".equals(pluginName)) {
                        tryLoadPluginAndSoFile();
                    } else {
                        DynamicFeaturesAddon.INSTANCE.getProvider()
                                .queryModuleStatus(Collections.singletonList(pluginName), new ModuleStatusCallback() {
                                    @Override
                                    public void onModuleStatus(@NonNull AddonResponses<ModuleStatusList> result) {
                                        // For other plugins the load happens inside the status
                                        // callback, only on a SUCCESS response and only for the
                                        // entry whose name equals the requested plugin.
                                        if (result.getCode() == ResultCode.SUCCESS.getValue()) {
                                            for (ModuleStatus item : ((ModuleStatusList) result.getData()).getModules()) {
                                                if (TextUtils.equals(item.getName(), pluginName)) {
                                                    // 匹配插件名
                                                    switch (item.getStatus()) {
                                                        // Statuses 1 and 2 both trigger the load; any other
                                                        // status leaves the files unloaded and soLoaded
                                                        // false.
                                                        case 1:
                                                            tryLoadPluginAndSoFile();
                                                            break;
                                                        case 2:
                                                            tryLoadPluginAndSoFile();
                                                            break;
                                                        default:
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                } catch (Throwable e) {
                    e.toString();
                }
                // These closing calls sit after the try, so they run whether or not the work above
                // threw.
                StartupTracer.end();
                if (onMainThread) {
                    MethodTraceMonitor.onMethodExit("run", "com/dalveren/live/livewrapper/utils/MMCDynamicSDKUtils$1",
                            "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startThreadTime,
                        "java/lang/Object-com/dalveren/live/livewrapper/utils/MMCDynamicSDKUtils$1");
            }
        };
        // Main-thread callers hand the work to the pool and return without waiting, so soLoaded
        // may still be false when installMmcPlugin returns; other callers run it synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LiveThreadPool.getExecutor("MMCDynamicSDKUtils").submit(runnable);
        } else {
            runnable.run();
        }
        VTrace.end("ls.autoLanding.otel", null);
    }

    /**
     * Does not check soLoaded itself, so each direct call invokes loadSoFiles again.
     */
    public static void tryLoadPluginAndSoFile() {
        VTrace.begin("ls.autoLanding.otel",
                "MMCDynamicSDKUtils:tryLoadPluginAndSoFile",
                null);
        StartupTracer.begin("tryLoadPluginAndSoFile");
        try {
            Application context = MMCPlayerSDKProvider.sApp;
            // getDeclaredMethod finds the method even when it is private, and setAccessible lifts
            // the access check. Invoking with a null receiver requires the method to be static.
            Method loadSoFiles = MMCPlayerSDKProvider.class.getDeclaredMethod("loadSoFiles");
            loadSoFiles.setAccessible(true);
            loadSoFiles.invoke(null);
            // The time mark and soLoaded are set only when invoke returned normally. Any
            // reflection or load failure is swallowed and leaves the flag false, so a later
            // installMmcPlugin tries again.
            BizTimeTracker.INSTANCE.markTime("mmc_libs_loaded_time");
            soLoaded = true;
        } catch (Throwable ignored) {
        }
        StartupTracer.end();
        VTrace.end("ls.autoLanding.otel", null);
    }
}
