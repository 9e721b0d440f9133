package com.dalveren.sz.yasea;

import android.os.Process;
import android.os.SystemClock;

/**
 * The push's shared clock and load: the server's time (this device's clock corrected by the offset
 * the server last told of) and the share of one CPU that this process used since it was last asked.
 */
public final class SSZStatus {

    private static volatile long serverTimeOffset;
    private static long lastCpuTime = Process.getElapsedCpuTime();
    private static long lastWallTime = SystemClock.elapsedRealtime();

    private SSZStatus() {
    }

    public static long getCurrentServerTimestamp() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static void updateServerTimeOffset(long offset) {
        serverTimeOffset = offset;
    }

    /** Percent of one CPU used by the process since the last call (0 when no time passed). */
    public static synchronized int getCpuUsage() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        long cpuSpent = cpu - lastCpuTime;
        long wallSpent = wall - lastWallTime;
        lastCpuTime = cpu;
        lastWallTime = wall;
        return wallSpent <= 0 ? 0 : (int) (cpuSpent * 100 / wallSpent);
    }
}
