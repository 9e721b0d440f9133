/*
 * Holds process-wide settings and default service objects in static fields that other classes,
 * such as LoadTracker and ReportRunnable, read directly. Most fields are non-final so an
 * implementation can be swapped at runtime, and the static initializer installs the defaults once,
 * when the class loads.
 */
package com.ixtefen.reactpush;

import androidx.annotation.NonNull;

import com.ixtefen.reactpush.track.LoadTracker;
import com.ixtefen.reactpush.track.ReportDispatcher;
import com.ixtefen.reactpush.track.SyncTracker;
import com.ixtefen.reactpush.track.TrackListener;
import com.ixtefen.reactpush.track.TrackSink;
import com.ixtefen.reactpush.usage.config.UsageReporter;
import com.ixtefen.reactpush.util.ReactPushCallback;
import com.ixtefen.reactpush.util.ReactPushHandler;
import com.ixtefen.reactpush.util.ReactPushLogger;
import com.ixtefen.reactpush.util.ReactPushMetrics;
import com.ixtefen.reactpush.util.ReactPushMonitor;
import com.ixtefen.reactpush.v8.utils.V8Utils;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public class ReactPushConfig {
    public static final Gson gson = new Gson();
    public static boolean enabled = true;
    /**
     * Must stay in ascending order, because nearestScale returns the first element that is not
     * below its input.
     */
    public static final float[] scales = new float[]{1, 1.5f, 2, 3};
    public static boolean verbose = false;
    /**
     * Volatile, so a replacement assigned on one thread is seen by other threads without locking.
     */
    public static volatile UsageReporter usageReporter = new UsageReporter();
    public static ReactPushMetrics metrics = new MetricsProvider();
    @NonNull
    public static ReactPushLogger logger = new LoggerProvider();
    public static ReactPushHandler handler;
    public static LoadTracker loadTracker;
    public static ReportDispatcher reportDispatcher;
    public static TrackListener trackListener;
    public static TrackSink trackSink;
    public static final ReactPushMonitor monitor;
    public static ReactPushCallback callback;
    public static V8Utils v8Utils;
    public static boolean experimentEnabled;
    public static OkHttpClient downloadClient;
    public static Object fileManager;
    public static SyncTracker syncTracker;
    public static Object reportListener;
    /** The app's filter of the React contexts' list, when it hands one. */
    public static Object contextListFilter;
    /** The app's manager of the React contexts, when bundles load into several. */
    public static Object multiContextManager;

    static {
        handler = new DefaultHandler();
        loadTracker = new LoadTracker(new SinkProvider());
        reportDispatcher = new ReportDispatcher(new DispatcherProvider());
        trackListener = new NoopTrackListener();
        trackSink = new SinkDefault();
        monitor = new MonitorProvider();
        callback = new CallbackProvider();
        v8Utils = new V8UtilsProvider();
    }

    // Smallest supported scale not below the given one, else the largest
    public static float nearestScale(float s) {
        // Example: 1.2 returns 1.5 and 2 returns 2, while 4 passes every element and falls through
        // to 3.
        for (float next : scales) {
            if (next >= s) {
                return next;
            }
        }
        return scales[scales.length - 1];
    }

    public static void resetHandler() {
        handler = new DefaultHandler();
    }

    public static String densityName(float scale) {
        // Exact float equality is reliable here because nearest is always an element of scales;
        // e.g. 1.2 snaps to 1.5 and gives hdpi, and anything above 2 gives xxhdpi.
        float nearest = nearestScale(scale);
        return nearest == 1f ? "mdpi" : nearest == 1.5f ? "hdpi" : nearest == 2f ? "xhdpi" : "xxhdpi";
    }

    public static String densityLabel(float scale) {
        float nearest = nearestScale(scale);
        return nearest == 1f ? "1x" : nearest == 1.5f ? "1.5x" : nearest == 2f ? "2x" : "3x";
    }

    public static String densityTag(float scale) {
        float nearest = nearestScale(scale);
        // Uses the same buckets as densityLabel, but writes 1.5 as 1-5x, without a dot.
        return nearest == 1f ? "1x" : nearest == 1.5f ? "1-5x" : nearest == 2f ? "2x" : "3x";
    }
}
