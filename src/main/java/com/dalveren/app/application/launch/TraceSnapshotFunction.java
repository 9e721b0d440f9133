/*
 * Builds a snapshot of all tracer groups at a cutoff time, one entry per group keyed by its group
 * name, each holding the list of spans that began at or before the cutoff.
 */
package com.dalveren.app.application.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.monitor.trace.TraceGroup;
import com.dalveren.monitor.trace.TraceSpan;
import com.dalveren.monitor.trace.Tracer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

/**
 * 支持启动 trace 分析：
 * 1. 只包含在 desireLaunchTime 之前开始的方法。
 * 2. 对已完成方法输出完整 dur；对跨启动线方法输出启动线时刻的 elapsed 快照，但不伪造 end。
 */
public final class TraceSnapshotFunction implements Function0 {

    /**
     * Used as the cutoff on the tracer's clock; every span's own start and end are compared
     * against it.
     */
    public final long startTime;

    public TraceSnapshotFunction(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final Object invoke() {
        long startTime = this.startTime;
        ConcurrentHashMap<String, TraceGroup> groups = Tracer.groups;
        JsonObject obj = new JsonObject();
        for (TraceGroup traceGroup : Tracer.groups.values()) {
            JsonObject itemObj = new JsonObject();
            JsonArray items = new JsonArray();
            for (CopyOnWriteArrayList<TraceSpan> spans : traceGroup.spansByKey.values()) {
                for (TraceSpan span : spans) {
                    // Spans starting exactly at the cutoff are kept.
                    if (span.startTime > startTime) {
                        continue;
                    }

                    long endTime = span.endTime;
                    // An endTime of 0 marks a span that has not ended. Example with cutoff 1000:
                    // st 400, et 900 gives completed, dur 500, elapsed 500; st 800 still open or
                    // ending at 1200 gives running, et 0, dur 0, elapsed 200.
                    boolean isCompletedBeforeDesire = endTime > 0 && endTime <= startTime;
                    long dur = isCompletedBeforeDesire ? endTime - span.startTime : 0;

                    JsonObject spanObj = new JsonObject();
                    spanObj.addProperty("fn", span.name);
                    spanObj.addProperty("pid", span.pid);
                    spanObj.addProperty("tid", span.threadId);
                    spanObj.addProperty("st", span.startTime);
                    spanObj.addProperty("et", isCompletedBeforeDesire ? endTime : 0);
                    spanObj.addProperty("dur", dur);
                    spanObj.addProperty("snapshotState", isCompletedBeforeDesire ? "completed" : "running");
                    // The elapsed value is clamped so it is never below 0.
                    spanObj.addProperty("elapsedAtSnapshotMs", Math.max(0, (isCompletedBeforeDesire ? endTime : startTime) - span.startTime));
                    items.add(spanObj);
                }
            }
            itemObj.addProperty("cn", traceGroup.groupName);
            itemObj.addProperty("cg", traceGroup.category);
            itemObj.add("items", items);
            obj.add(traceGroup.groupName, itemObj);
        }
        return obj;
    }
}
