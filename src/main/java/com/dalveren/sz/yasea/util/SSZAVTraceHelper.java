package com.dalveren.sz.yasea.util;

import com.dalveren.shopeexlog.config.XLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The push's trace: the times of its nodes (created, started, first frame...), its states and extra
 * data are collected as they happen, and each reported event writes them to the log with the
 * event's name and time.
 */
public final class SSZAVTraceHelper {

    private static final String TAG = "SSZAVTraceHelper";
    private static final SSZAVTraceHelper SHARED = new SSZAVTraceHelper();

    private final Map<String, Object> data = new LinkedHashMap<>();

    public static SSZAVTraceHelper shared() {
        return SHARED;
    }

    public synchronized void collectNodeTime(String node, long timestamp) {
        data.put(node, timestamp);
    }

    public synchronized void collectStatus(String status, long timestamp) {
        data.put("status", status);
        data.put("status_ts", timestamp);
    }

    public synchronized void collectExtraData(String key, String value) {
        data.put(key, value);
    }

    public synchronized void reportWithEventName(String event, long timestamp) {
        XLogger.info(TAG, event + " ts:" + timestamp + " " + data);
    }
}
