/*
 * Facade over one shared WorkTracer that starts and finishes timed work items; its helpers take a
 * bit mask that selects default arguments and swallow any tracer failure.
 */
package com.dalveren.app.application.launch;

import android.os.SystemClock;

import org.jetbrains.annotations.NotNull;

public final class LaunchTiming {
    @NotNull
    public static final LaunchTiming INSTANCE = new LaunchTiming();

    @NotNull
    public static final WorkTracer timingMonitor = new WorkTracer();

    public static long beginSpan(LaunchTiming launchTiming, String name, long startTime, String tag, long parentId, int defaults, Object marker) {
        long workId = 0;
        // Bit 8 of the mask resets parentId to 0; any tracer exception makes the method return 0.
        if ((defaults & 8) != 0) {
            parentId = 0;
        }

        try {
            workId = timingMonitor.startWork(startTime, parentId, name, tag);
        } catch (Exception e) {
        }

        return workId;
    }

    public static void endSpan(LaunchTiming launchTiming, long workId, String status, boolean success, long endTime, boolean force, int defaults, Object marker) {
        // Mask bits pick defaults: 2 gives status "completed", 4 success true, 8 the current
        // uptime as end time, 0x10 force false; e.g. mask 0x1E uses all four defaults and only
        // workId is taken from the caller.
        String status2 = (defaults & 2) != 0 ? "completed" : status;
        boolean success2 = (defaults & 4) != 0 ? true : success;
        long uptime = (defaults & 8) != 0 ? SystemClock.uptimeMillis() : endTime;
        boolean force2 = (defaults & 0x10) != 0 ? false : force;
        try {
            timingMonitor.finishWork(workId, uptime, status2, success2, force2);
        } catch (Exception e) {
        }
    }
}
