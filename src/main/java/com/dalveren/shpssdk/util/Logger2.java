package com.dalveren.shpssdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's status board: each step records a state under its flag (1 the init state, 2 the
 * native library, 64 native requests, 128 configuration), and getBuildId renders the board for
 * SHPSSDK.getStatus.
 */
public final class Logger2 {

    public enum NativeConfig {
        INITIAL, IDLE, LOADING, READY, ERROR,
        NO_DATA, UNEXPECTED_RESULT, DECODE_FAILED, PROCESS_FAILED, LOAD_FAILED, EXCEPTION,
        MODE_DEFAULT, initFlag, configValue, defaultFlags
    }

    private static final Map<Integer, NativeConfig> board = new TreeMap<>();
    private static final long[] limits = new long[4];

    private Logger2() {
    }

    public static synchronized void setStatus(int flag, NativeConfig value) {
        board.put(flag, value);
    }

    public static void setConfig(int flag, NativeConfig value) {
        setStatus(flag, value);
    }

    public static void enable(int flag, NativeConfig value) {
        setStatus(flag, value);
    }

    public static void setLogFlags(int flag, NativeConfig value) {
        setStatus(flag, value);
    }

    public static void log(int flag, NativeConfig value) {
        setStatus(flag, value);
    }

    public static void logStateFlag(int flag, NativeConfig value) {
        setStatus(flag, value);
    }

    public static void logStateChange(int flag, NativeConfig value) {
        setStatus(flag, value);
    }

    /** Records an exception under the native library's flag. */
    public static void logException(Throwable t) {
        if (!checkLoadError(t)) {
            setStatus(2, NativeConfig.EXCEPTION);
        }
    }

    /**
     * True when t says that the native library or one of its methods is missing; that is then
     * recorded under flag 2.
     */
    public static boolean checkLoadError(Throwable t) {
        if (t instanceof UnsatisfiedLinkError) {
            setStatus(2, NativeConfig.LOAD_FAILED);
            return true;
        }
        return false;
    }

    public static synchronized void setLimits(long memory, long low, long medium, long high) {
        limits[0] = memory;
        limits[1] = low;
        limits[2] = medium;
        limits[3] = high;
    }

    /** The device's total memory in bytes, or 0 without a context. */
    public static long getTotalMemory() {
        Context context = RiskTokenManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /** The board as "flag:state" pairs in flag order, separated by commas. */
    public static synchronized String getBuildId() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<Integer, NativeConfig> entry : board.entrySet()) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return out.toString();
    }

    public static synchronized void flushLog() {
        board.clear();
    }
}
