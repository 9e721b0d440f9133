/*
 * Holds the configuration and working state for CPU sampling: stack collection options taken from
 * the config, a running flag, a snapshot sink, queues of recent thread stats and snapshots, and a
 * callback that takes a snapshot list with the config. The constructor derives collectWindowMs
 * from the sample interval. reset clears the collected state but keeps everything built from the
 * config.
 */
package com.dalveren.luban.module.power.business.monitor;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.cpu.core.CpuSnapshotSink;
import com.dalveren.luban.cpu.core.CpuStackOptions;
import com.dalveren.luban.cpu.core.sampler.StackSampler;
import com.dalveren.luban.cpu.data.CpuSnapshot;
import com.dalveren.luban.cpu.data.ThreadStat;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CpuSampler {
    @NotNull
    public final Function2<List<CpuSnapshot>, CcmsApmConfig.PowerMonitor.CpuMonitor, Unit> callback;
    @NotNull
    public final CcmsApmConfig.PowerMonitor.CpuMonitor config;
    public long collectWindowMs;
    public StackSampler stackSampler;
    public ThreadStat lastStat;
    @NotNull
    public final ArrayDeque<ThreadStat> recentThreads;
    @NotNull
    public final CpuSnapshotSink recorder;
    @NotNull
    public final AtomicBoolean running;
    @NotNull
    public final CpuStackOptions stackCollector;
    @NotNull
    public final ArrayDeque<CpuSnapshot> snapshots;
    /**
     * Starts as Kotlin's empty read-only map; reset replaces the whole map rather than mutating
     * it.
     */
    @NotNull
    public Map<Integer, ThreadStat> threadStats = MapsKt.emptyMap();

    public CpuSampler(@NotNull CcmsApmConfig.PowerMonitor.CpuMonitor config, @NotNull CpuSnapshotSink recorder, @NotNull Function2<? super List<CpuSnapshot>, ? super CcmsApmConfig.PowerMonitor.CpuMonitor, Unit> callback) {
        this.config = config;
        this.recorder = recorder;
        // The wildcard callback is cast to the exact field type; the same object is stored.
        this.callback = (Function2<List<CpuSnapshot>, CcmsApmConfig.PowerMonitor.CpuMonitor, Unit>) (Function2) callback;
        CcmsApmConfig.PowerMonitor.CpuStackTraceConfig stackTraceConfig = config.getStackTraceConfig();
        // Stack options are read from the config's stack trace section only once, here.
        this.stackCollector = new CpuStackOptions(stackTraceConfig.getNeedNativeStacktrace(),
                stackTraceConfig.getFaststackJava(), stackTraceConfig.getFixStackTraceTimeout(),
                stackTraceConfig.getFallbackNativeStackTrace(),
                stackTraceConfig.getFallbackNativeStackTraceCrossJni());
        this.running = new AtomicBoolean();
        // Clamps the interval to at least 1 ms, so a zero or negative setting still gives a
        // positive window.
        long max = Math.max(config.getSampleIntervalMs(), 1L);
        // The window is 1.5 intervals plus 100 ms using integer division: 1000 gives 500+1000+100
        // = 1600, 3 gives 1+3+100 = 104, and a clamped 1 gives 0+1+100 = 101.
        this.collectWindowMs = (max / 2) + max + ((long) 100);
        this.recentThreads = new ArrayDeque<>();
        this.snapshots = new ArrayDeque<>();
    }

    /**
     * Clears only the collected data; config, callback, recorder, stack options, collectWindowMs
     * and running keep their values.
     */
    public final void reset() {
        this.lastStat = null;
        this.threadStats = MapsKt.emptyMap();
        this.recentThreads.clear();
        this.snapshots.clear();
    }
}
