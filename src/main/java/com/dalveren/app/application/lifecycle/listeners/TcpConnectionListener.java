/*
 * Runs a background task after a delay once the app leaves the foreground, and cancels it if the
 * app comes back first. onAppInBackground posts this object to the main-thread handler.
 * onAppInForeground removes that pending post and queues AppForegroundTask on ThreadExecutor. When
 * the delayed run fires, it queues AppBackgroundTask only if inBackground is still true. The
 * activity callbacks are empty; only app-level transitions and setLongDelayPending change state.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixtefen.android.appkit.thread.ThreadExecutor;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleListener;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleTracker;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;

public class TcpConnectionListener implements AppLifecycleTracker.LongDelayListener, AppLifecycleListener, Runnable {

    // When set, the next move to the background waits one minute instead of three seconds.
    public boolean longDelayPending = false;

    /**
     * Starts true. The lifecycle callbacks write it and run reads it, so a delayed run that fires
     * after a return to the foreground does nothing.
     */
    public boolean inBackground = true;

    /**
     * Bound to the main looper, so postDelayed, removeCallbacks and run all act on the same
     * message queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TcpConnectionListener() {
    }

    @Override
    public void setLongDelayPending() {
        this.longDelayPending = true;
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onAppInBackground(Application application, Activity activity) {
        inBackground = true;
        // The flag is used up here. It affects exactly one background transition and is cleared
        // before the post.
        int delay = longDelayPending ?
            60000 : 3000;
        longDelayPending = false;
        mainHandler.postDelayed(this, delay);
    }

    @Override
    public void onAppInForeground(Application application, Activity activity) {
        inBackground = false;
        // Drops any pending delayed run, so a switch to the background and back within the delay
        // never triggers AppBackgroundTask.
        mainHandler.removeCallbacks(this);
        ThreadExecutor.instance.post(new AppForegroundTask(this));
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            Tracer.begin("run", "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener",
                    "runnable");
        }
        // Checked again at fire time because a foreground event may have arrived while the post
        // was pending.
        if (inBackground) {
            ThreadExecutor.instance.post(new AppBackgroundTask(this));
        }
        if (onMainThread) {
            Tracer.end("run", "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener",
                    "runnable");
        }
        // Receives the thread time captured on entry. The Tracer section only wraps the body when
        // running on the main looper.
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener");
    }
}
