// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs the tasks that it is given on the main thread. */
public final class MainThreadExecutor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the main thread after the delay, in ms. */
    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Runs the task on the main thread after what is queued there. */
    public void post(Runnable task) {
        handler.post(task);
    }
}
