/*
 * Builds a map from event type to sample rate out of the configured rate list and publishes it,
 * along with the task's params, on CustomEventSampler's static fields. When preSample is set, each
 * rate is rolled once here, so every type's rate ends as 100 or 0. On the main thread the work is
 * wrapped in Tracer markers, and its cost is reported through CpuAsmEntry and PerfTracker at the
 * end.
 */
package com.dalveren.luban.module.custom.business;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.biz.stability.asm.csa.RandomSource;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.luban.module.task.BaseTask;
import com.dalveren.luban.threads.PerfTracker;
import com.dalveren.monitor.trace.Tracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class CustomEventTask extends BaseTask {
    protected CustomEventTask() {
        super(null);
    }
    @Override
    public void run() {
        // Both clocks are read first, so the reported cost covers the whole method, including the
        // trace markers.
        long begin = SystemClock.uptimeMillis();
        long tBegin = SystemClock.currentThreadTimeMillis();
        // Tracer markers run only on the main looper; measure is checked again at the end so each
        // end call matches a begin.
        boolean measure = (Looper.getMainLooper() == Looper.myLooper());
        if (measure) {
            Tracer.begin("run", "com/dalveren/luban/module/custom/business/CustomTask", "runnable");
        }
        LLog log = LLog.INSTANCE;
        if (LLog.debugEnabled) {
            log.info("CUSTOM_Task", "CustomTask run " + getProperty());
        } else if (!LLog.silent) {
            String.valueOf(getProperty());
        }
        final CcmsApmConfig.CustomEventMonitor config = (CcmsApmConfig.CustomEventMonitor) this.getProperty().config;
        final List eventTypeRates = config.getSampleRates();
        final Iterable<CcmsApmConfig.CustomEventMonitor.EventTypeRate> iterable = (Iterable<CcmsApmConfig.CustomEventMonitor.EventTypeRate>) eventTypeRates;
        // Sized from the rate list, or 10 when its size can't be read, to hold one Pair per entry;
        // if an event type appears twice, both pairs are added and toMap keeps the last.
        final Collection answar = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (final CcmsApmConfig.CustomEventMonitor.EventTypeRate rate : iterable) {
            final CcmsApmConfig.CustomEventMonitor.EventTypeRate it = rate;
            final Integer eventType = it.getEventType();
            int sampleRate = it.getSampleRate();
            Label_0141:
            {
                // Decide once per event type: either always sampled or never
                if (this.getProperty().preSample) {
                    // For example, rate 30 hits when nextInt(100) returns 0 to 29, about a 30%
                    // chance, and becomes 100; a rate of 100 or more always hits without drawing,
                    // and 0 or less never does.
                    int rolledRate = sampleRate;
                    boolean hit;
                    if (rolledRate >= 100 || (rolledRate > 0 && RandomSource.getRandom().nextInt(100) < rolledRate)) {
                        hit = true;
                    }
                    else {
                        hit = false;
                    }
                    // Breaking out of the labeled block skips the reset to 0; without preSample
                    // the configured rate passes through unchanged, so 30 stays 30.
                    if (hit) {
                        rolledRate = 100;
                        sampleRate = rolledRate;
                        break Label_0141;
                    }
                    sampleRate = 0;
                }
            }
            answar.add(new Pair<Integer, Integer>(eventType, sampleRate));
        }
        CustomEventSampler.sampleRates = MapsKt.toMap((Iterable) answar);
        // Params are published right after the map is replaced, so both fields come from this
        // run's config.
        CustomEventSampler.params = this.getProperty().params;
        if (measure) {
            Tracer.end("run", "com/dalveren/luban/module/custom/business/CustomTask", "runnable");
        }
        // Hands the thread-time start and the uptime start to the cost recorders, each tagged with
        // this task's label.
        CpuAsmEntry.asmRunnableEntry(tBegin, "com/dalveren/luban/module/task/BaseTask-com/dalveren/luban/module/custom/business/CustomTask");
        PerfTracker.recordCost(begin, "CustomTask");
    }
}
