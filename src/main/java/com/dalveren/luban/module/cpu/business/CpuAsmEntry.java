package com.dalveren.luban.module.cpu.business;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CPU hook that the build's instrumentation calls at the end of each runnable: it adds the thread
 * CPU time spent since the given start to the total kept for that runnable's name.
 */
public final class CpuAsmEntry {
    private static final Map<String, Long> cpuMillisByName = new ConcurrentHashMap<>();

    private CpuAsmEntry() {
    }

    public static void asmRunnableEntry(long startThreadMillis, String name) {
        long spent = SystemClock.currentThreadTimeMillis() - startThreadMillis;
        if (spent > 0) {
            cpuMillisByName.merge(name, spent, Long::sum);
        }
    }
}
