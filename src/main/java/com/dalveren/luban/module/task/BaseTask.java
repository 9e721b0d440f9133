/*
 * Base for monitoring tasks. run() turns the task's property name into a MonitorEventType and
 * announces it to the monitor and task event observers, wrapped in timing, main-thread tracing and
 * CPU accounting. getSampleRate() picks a rate from a fixed order of debug, whitelist,
 * performance-report, config and fallback rules. Subclasses supply the TaskProperty at
 * construction and may override getOriginSampleRate, beforeRun and beforeFinish.
 */
package com.dalveren.luban.module.task;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.ccms.ISampleCcmsConfig;
import com.dalveren.luban.common.model.MonitorEventType;
import com.dalveren.luban.common.observer.MonitorEventCallback;
import com.dalveren.luban.common.observer.MonitorObservers;
import com.dalveren.luban.common.observer.TaskEventCallback;
import com.dalveren.luban.common.utils.sample.SampleUtils;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.luban.threads.PerfTracker;
import com.dalveren.luban.toggle.ToggleBucket;
import com.dalveren.monitor.trace.Tracer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseTask implements Task {

    /**
     * Always -1: the field is final and set here, so getModuleSampled never returns anything else.
     */
    private final int moduleSampled = -1;

    @NotNull
    private final TaskProperty property;

    @Override
    public void beforeRun() {
        PerfTracker.recordCost(SystemClock.uptimeMillis(), "BaseTask");
    }

    public BaseTask(@NotNull TaskProperty property) {
        this.property = property;
    }

    public int getModuleSampled() {
        return moduleSampled;
    }

    @Override
    @NotNull
    public TaskProperty getProperty() {
        return property;
    }

    @Override
    public void run() {
        // Wall time and this thread's CPU time are taken up front so that the closing PerfTracker
        // and CpuAsmEntry calls cover the whole run.
        long startTime = SystemClock.uptimeMillis();
        long cpuStartTime = SystemClock.currentThreadTimeMillis();
        // Tracing is bracketed only on the main thread, found by comparing loopers; a thread with
        // no looper gets null and so counts as not main.
        final boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            Tracer.begin("run", "com/dalveren/luban/module/task/BaseTask", "runnable");
        }
        // Map the task name to the monitor event type announced to listeners
        MonitorEventType type;
        switch (getProperty().name) {
            case "MEMORY":
                type = MonitorEventType.MEMORY;
                break;
            case "PAGE_LOADING":
                type = MonitorEventType.PAGE_LOADING;
                break;
            case "STORAGE":
                type = MonitorEventType.STORAGE;
                break;
            case "PAGE_EXIT":
                type = MonitorEventType.PAGE_EXIT;
                break;
            case "NATIVE_LEAK":
                type = MonitorEventType.NATIVE_LEAK;
                break;
            case "ANR":
                type = MonitorEventType.ANR;
                break;
            case "CPU":
                type = MonitorEventType.CPU;
                break;
            case "FPS":
                type = MonitorEventType.FPS;
                break;
            case "LCP":
                type = MonitorEventType.LCP;
                break;
            // Names and constants mostly match, but HTTP becomes NETWORK and RNLag becomes RN_LAG.
            case "HTTP":
                type = MonitorEventType.NETWORK;
                break;
            case "IMAGE":
                type = MonitorEventType.IMAGE;
                break;
            case "POWER":
                type = MonitorEventType.POWER;
                break;
            case "RNLag":
                type = MonitorEventType.RN_LAG;
                break;
            case "LAUNCH2":
                type = MonitorEventType.LAUNCH2;
                break;
            case "JAVA_CRASH":
                type = MonitorEventType.JAVA_CRASH;
                break;
            case "FULL_LOAD":
                type = MonitorEventType.FULL_LOAD;
                break;
            case "NATIVE_CRASH":
                type = MonitorEventType.NATIVE_CRASH;
                break;
            case "APP_EXIT":
                type = MonitorEventType.APP_EXIT;
                break;
            // Any unlisted name, such as UI, still triggers both observers, with UNKNOWN.
            default:
                type = MonitorEventType.UNKNOWN;
                break;
        }
        // The monitor observer is triggered before the task observer, each with its own callback
        // wrapping the same type.
        MonitorObservers.monitorEventObserver.trigger(new MonitorEventCallback(type));
        MonitorObservers.taskEventObserver.trigger(new TaskEventCallback(type));
        if (isMainThread) {
            Tracer.end("run", "com/dalveren/luban/module/task/BaseTask", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(cpuStartTime, "java/lang/Object-com/dalveren/luban/module/task/BaseTask");
        PerfTracker.recordCost(startTime, "BaseTask");
    }

    @Override
    public void beforeFinish() {

    }

    /**
     * Fallback rate of 0, used only when no earlier rule in getSampleRate applies; subclasses may
     * override it.
     */
    public int getOriginSampleRate() {
        return 0;
    }

    /**
     * The first rule that applies wins: debug gives 0; with the whitelist toggle on, a multi-node
     * task gives 100 or 0 by whitelist membership unless the full-sample switch is on; a
     * performance-reporting task gets a fixed rate by name; then comes the config's own rate;
     * finally getOriginSampleRate.
     */
    public final int getSampleRate() {
        boolean isDebug = getProperty().debug;
        if (isDebug) {
            return 0;
        }
        if (ToggleBucket.whitelistSampleEnabled) {
            boolean isMultiNode = getProperty().multiNode;
            String nodeType = getProperty().name;
            // For example, a multi-node "MEMORY" task with full sampling off gets 100 only if the
            // whitelist contains "MEMORY", and a null whitelist yields 0.
            if (isMultiNode && !SampleUtils.fullSampleSwitch.isOn()) {
                List whitelist = (List) SampleUtils.whitelist.getValue();
                return (whitelist != null && whitelist.contains(nodeType)) ? 100 : 0;
            }
        }
        boolean isReportPerformance = getProperty().reportPerformance;
        if (isReportPerformance) {
            String nodeType = getProperty().name;
            // For example, a reporting task named "HTTP" gets 1000 and "FRAME_GRAPH" gets 10000;
            // any other name falls back to 100.
            switch (nodeType) {
                case "FOCUS_WINDOW":
                case "JS_FRAME_GRAPH":
                case "FRAME_GRAPH":
                    return 10000;
                case "OKTCP":
                case "HTTP":
                case "NON_FATAL":
                    return 1000;
                default:
                    return 100;
            }
        }
        if (getProperty().config instanceof ISampleCcmsConfig) {
            return ((ISampleCcmsConfig) getProperty().config).getSampleRate();
        }
        return getOriginSampleRate();
    }
}
