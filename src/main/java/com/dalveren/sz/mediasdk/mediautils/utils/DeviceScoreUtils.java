package com.dalveren.sz.mediasdk.mediautils.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Scores how well the device can encode video (0-100), from its processor count and memory: the
 * media SDK's endpoint config picks the encode settings by it.
 */
public final class DeviceScoreUtils {
    private DeviceScoreUtils() {
    }

    public static int getDeviceEncodeScore(Context context) {
        int cores = Runtime.getRuntime().availableProcessors();
        long totalMemory = 0L;
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(info);
                totalMemory = info.totalMem;
            }
        }
        int coreScore = Math.min(cores, 8) * 6;
        int memoryScore = (int) Math.min(totalMemory / (256L * 1024 * 1024), 13L) * 4;
        return Math.min(100, coreScore + memoryScore);
    }
}
