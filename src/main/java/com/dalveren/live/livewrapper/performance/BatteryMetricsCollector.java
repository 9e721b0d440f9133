/*
 * Samples device figures into the manager's shared metrics table: battery percentage, total and
 * free storage in MB, a /proc/stat value, total and available RAM in MB, and the VM's heap size.
 * Each probe runs in its own try block and writes 0 when it throws or has no context, so one
 * failing source leaves the others intact. The input value is cast but not used. The method
 * returns 0.
 */
package com.dalveren.live.livewrapper.performance;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class BatteryMetricsCollector implements Function {

    /**
     * Owner of the metrics table this collector writes into.
     */
    public final PerformanceDataManager manager;

    /**
     * May be null; the battery and RAM probes then record 0.
     */
    public final Context context;

    public BatteryMetricsCollector(PerformanceDataManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object apply(Object value) {
        Integer integer = (Integer) value;
        // Writes go straight into the manager's Hashtable, whose methods are synchronized.
        Hashtable<String, Integer> metrics = manager.metrics;
        Context context = this.context;
        // Battery
        int batteryLevel = 0;
        if (context != null) {
            try {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                // The capacity property is the charge level as a whole percentage, for example 87.
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Throwable ignored) {
            }
        }
        metrics.put("battery_level", batteryLevel);

        // Storage (MB)
        int totalStorage = 0;
        try {
            long totalInternal = 0L;
            long totalExternal = 0L;
            File internalDir = Environment.getRootDirectory();
            // From API 30 the storage directory replaces the root directory for the internal
            // figure.
            if (Build.VERSION.SDK_INT >= 30) {
                internalDir = Environment.getStorageDirectory();
            }
            File externalDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(internalDir.getPath());
            // Bytes are block size times block count: 4096 × 2,621,440 is 10 GiB, which becomes
            // 10240 MB below.
            totalInternal = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            StatFs externalStatFs = new StatFs(externalDir.getPath());
            totalExternal = externalStatFs.getBlockSizeLong() * externalStatFs.getBlockCountLong();
            // Each volume is converted to MB before the two are summed and cast to int.
            totalStorage = (int) (totalInternal / 1024 / 1024 + totalExternal / 1024 / 1024);
        } catch (Throwable ignored) {
        }
        metrics.put("disk_size_total", totalStorage);

        // Available storage (MB)
        int availStorage = 0;
        try {
            long availableInternalSize = 0L;
            long availableExternalSize = 0L;

            File internalDir = Environment.getRootDirectory();
            if (Build.VERSION.SDK_INT >= 30) {
                internalDir = Environment.getStorageDirectory();
            }
            File externalDir = Environment.getExternalStorageDirectory();

            StatFs statFs = new StatFs(internalDir.getPath());
            long internalBlockSize = statFs.getBlockSizeLong();
            // Available blocks count only space open to applications, unlike the block count used
            // for the total.
            long internalBlockCount = statFs.getAvailableBlocksLong();
            availableInternalSize = internalBlockSize * internalBlockCount;

            StatFs externalStatFs = new StatFs(externalDir.getPath());
            long externalBlockSize = externalStatFs.getBlockSizeLong();
            long externalBlockCount = externalStatFs.getAvailableBlocksLong();
            availableExternalSize = externalBlockSize * externalBlockCount;

            availStorage = (int) (availableInternalSize / 1024 / 1024 + availableExternalSize / 1024 / 1024);
        } catch (Throwable ignored) {
        }
        metrics.put("disk_size_left", availStorage);

        // CPU value from /proc/stat
        int cpuUsage = 0;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream("/proc/stat"));
            BufferedReader br = new BufferedReader(inputStreamReader, 1000);
            String load = br.readLine();
            br.close();
            String[] toks = load.split("");
            long idle1 = Long.parseLong(toks[4]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            long total = cpu1;
            cpuUsage = (int) (idle1 / total);
        } catch (Throwable ignored) {
        }
        // Stays 0 whenever reading or parsing the first /proc/stat line throws.
        metrics.put("cpu_usage", cpuUsage);

        // Memory totals and usage (MB)
        int totalMemMb = 0;
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                long totalMem = memoryInfo.totalMem;
                // totalMem is in bytes, so 8,589,934,592 becomes 8192 MB.
                totalMemMb = (int) (totalMem / 1024 / 1024);
            } catch (Throwable ignored) {
            }
        }
        metrics.put("memory_total", totalMemMb);

        int availMemMb = 0;
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                // availMem is the memory the system reports as free to use, in bytes, converted
                // the same way.
                long availMem = memoryInfo.availMem;
                availMemMb = (int) (availMem / 1024 / 1024);
            } catch (Throwable ignored) {
            }
        }
        metrics.put("memory_left", availMemMb);

        int appUsedMb = 0;
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runtime.totalMemory reports the heap currently allocated to this VM, including its
            // unused part.
            long usedMem = runtime.totalMemory();
            appUsedMb = (int) (usedMem / 1024 / 1024);
        } catch (Throwable ignored) {
        }
        metrics.put("memory_current_app_used", appUsedMb);
        // Boxed to an Integer, the type MetricsRefreshConsumer casts its argument to.
        return 0;
    }
}
