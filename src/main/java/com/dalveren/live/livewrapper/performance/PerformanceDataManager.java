/*
 * Keeps a process-wide table of device metrics, starting at zero, and refreshes it on a timer.
 * scheduleCollection cancels any earlier chain and pending message, then builds a chain from
 * BatteryMetricsCollector, a named thread-pool executor, the main-thread scheduler and
 * MetricsRefreshConsumer. The consumer posts message 1 after the interval, and the handler turns
 * that into another scheduleCollection call. An interval of 0, set when tracking is disabled,
 * stops the loop before it starts.
 */
package com.dalveren.live.livewrapper.performance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dalveren.live.livewrapper.LogTags;
import com.dalveren.live.livewrapper.network.preload.ErrorConsumer;

import io.reactivex.f;

import java.util.Hashtable;

public class PerformanceDataManager {

    public static PerformanceDataManager instance = null;
    public Context appContext = null;
    /**
     * Volatile because the main-thread handler reads it on each cycle.
     */
    public volatile long refreshInterval = 0L; // 0 to disable
    public io.reactivex.disposables.Disposable disposable = null;

    /**
     * After normal dispatch, message 1 restarts collection with the current refreshInterval, so
     * changing that field changes later periods.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1 && appContext != null) {
                scheduleCollection(appContext, refreshInterval);
            }
        }
    };

    public final Hashtable<String, Integer> metrics = new Hashtable<>();

    public PerformanceDataManager(Context context) {
        this.appContext = context != null ? context.getApplicationContext() : null;
        initDefaults();
    }

    /**
     * Only the context given by the caller that creates the instance is kept; later contexts are
     * ignored.
     */
    public static PerformanceDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PerformanceDataManager.class) {
                if (instance == null) {
                    instance = new PerformanceDataManager(context);
                }
            }
        }
        return instance;
    }

    public final void initDefaults() {
        metrics.put("battery_level", 0);
        metrics.put("disk_size_total", 0);
        metrics.put("disk_size_left", 0);
        metrics.put("cpu_usage", 0);
        metrics.put("memory_total", 0);
        metrics.put("memory_left", 0);
        metrics.put("memory_current_app_used", 0);
        // A disabled flag leaves the interval at 0, so scheduleCollection returns at once;
        // otherwise the period is 60,000 ms.
        if (LogTags.isPerformanceTrackingDisabled(appContext)) {
            this.refreshInterval = 0L;
        } else {
            this.refreshInterval = 60 * 1000L;
        }
    }

    public final void scheduleCollection(Context appContext, long refreshInterval) {
        if (appContext == null || refreshInterval <= 0L)
            return;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Dropping all queued messages removes a pending message 1, so an earlier loop does not
        // fire again next to the new one.
        handler.removeCallbacksAndMessages(null);
        disposable = f.e(0)
            .f(new BatteryMetricsCollector(this, appContext))
            .k(io.reactivex.schedulers.Schedulers.from(
                com.dalveren.live.livewrapper.thread.ThreadPools.getExecutor("PerformanceTrackingDataManager")))
            .g(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .h(new MetricsRefreshConsumer(this, refreshInterval), new ErrorConsumer());
    }
}
