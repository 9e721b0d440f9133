/*
 * Flattens every SubApiRecord from the nested per-key maps of SubApiTracker into one m by adding
 * each record's toJson result; order follows hash map iteration and is unspecified.
 */
package com.dalveren.app.application.launch;

import com.google.gson.m;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

public final class TaskTraceFunction implements Function0 {
    @Override
    public final Object invoke() {
        m taskInfo = new m();
        for (ConcurrentHashMap<String, SubApiTracker.SubApiRecord> value : SubApiTracker.subApiRecords.values()) {
            for (SubApiTracker.SubApiRecord record : value.values()) {
                taskInfo.o(record.toJson());
            }
        }
        return taskInfo;
    }
}
