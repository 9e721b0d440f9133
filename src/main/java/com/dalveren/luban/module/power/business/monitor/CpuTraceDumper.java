/*
 * Writes a native thread trace to the named file through CpuNativeImpl and, when debug logging is
 * on, logs how long the dump took in wall-clock and thread CPU time. INSTANCE is the single shared
 * dumper.
 */
package com.dalveren.luban.module.power.business.monitor;

import android.os.SystemClock;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.cpu.CpuNativeImpl;

import org.jetbrains.annotations.NotNull;

public final class CpuTraceDumper {
    private static final String TAG = "power-monitor";

    @NotNull
    public static final CpuTraceDumper INSTANCE = new CpuTraceDumper();
    public static CpuSampler sampler;

    public final void dumpTrace(@NotNull final String dumpTraceFileName){
        try {
            if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG,"dumpThreadTrace start");
        }

            long startTime = System.currentTimeMillis();
            long startCPUTime = SystemClock.currentThreadTimeMillis();

            CpuNativeImpl.INSTANCE.dumpThreadTrace(dumpTraceFileName);

            // A wall-clock cost well above the CPU cost means the calling thread mostly waited
            // during the dump.
            long dumpTime = System.currentTimeMillis() - startTime;
            long dumpCPUTime = SystemClock.currentThreadTimeMillis() - startCPUTime;
            if (LLog.debugEnabled) {
                LLog.INSTANCE.debug(TAG, "dumpThreadTrace cost:" + dumpTime + ", cpu:" + dumpCPUTime);
            }
        } catch (Throwable th) {
            // dump failures are ignored
        }
    }
}
