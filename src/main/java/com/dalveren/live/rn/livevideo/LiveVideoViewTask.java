/*
 * Runnable that applies a LiveVideoView's pending update and wraps it in trace markers only on the
 * main thread. Afterwards it passes the thread time read at its start to
 * CpuAsmEntry.asmRunnableEntry.
 */
package com.dalveren.live.rn.livevideo;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;

public class LiveVideoViewTask implements Runnable {
    public final LiveVideoView videoView;

    public LiveVideoViewTask(LiveVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        // Read before the update, so the value handed to CpuAsmEntry marks when this run began.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // trace only when running on the main thread
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceHelper.begin("run", "com/dalveren/live/rn/livevideo/LiveVideoView$2", "runnable");
        }
        videoView.runPendingUpdate();
        if (isMainThread) {
            TraceHelper.end("run", "com/dalveren/live/rn/livevideo/LiveVideoView$2", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/live/rn/livevideo/LiveVideoView$2");
    }
}
