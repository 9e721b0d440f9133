package com.dalveren.live.livestreaming.audience.perf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/** Defers the live pages' work that the first frame can do without, and takes their perf reports. */
public final class PerfHelper {

    public static final PerfHelper instance = new PerfHelper();

    /** Decides whether a page's perf report is kept. */
    public interface ReportFilter {
        boolean accept(Object report);
    }

    public final Map<Context, ReportFilter> filters = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void register(Context context, ReportFilter filter) {
        filters.put(context, filter);
    }

    /** Runs the task on the main thread after what is queued there now. */
    public void post(Context context, Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Loads what a view needs before its owner uses it (its list, its presenter): at once, on the
     * calling thread.
     */
    public void load(Context context, Runnable task) {
        task.run();
    }

    /** Attaches a view's deferred work (such as its item reports), posted like {@link #post}. */
    public static void attach(Context context, Runnable task) {
        instance.post(context, task);
    }
}
