/*
 * Finishes a report on the main looper after NetworkStateTask has read the network state. It
 * writes that state into integer slot 2 of the helper's shared report map, builds the event from
 * the creator and the helper's context, and sends it. A failure in sending alone is swallowed. A
 * failure earlier in the run is logged under the helper's tag.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.livetechtrackreport.LiveTechTrackReporter;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;
import com.dalveren.sz.mediaeffect.entity.camera.ExceptionLogUtil;
import com.dalveren.sz.ssztracking.SSZTrackingReporter;
import com.squareup.wire.Message;

public class ReportEventRunnable  implements Runnable {
    public final int networkState;
    public final NetworkStateTask networkStateTask;

    public ReportEventRunnable(NetworkStateTask networkStateTask, int networkState) {
        this.networkStateTask = networkStateTask;
        this.networkState = networkState;
    }

    @Override
    public void run() {
        // Thread CPU time is taken before any work so CpuAsmEntry receives the start of this run.
        // The trace begin and end are both guarded by the same isMainThread value, so they always
        // come as a matched pair.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/mediasdk/ui/uti/SSZMediaReportHelper$1$1", "runnable");
        }
        try {
            networkStateTask.helper.mVideoRecorderReportMap.putInteger(2, networkState);
            Message event = networkStateTask.creator.buildEvent(0, networkStateTask.helper.mContext);
            LiveTechTrackReporter.getInstance(networkStateTask.helper.mContext);
            try {
                SSZTrackingReporter.report(event);
            } catch (Exception e) {
                // tracking failures are ignored
            }
        } catch (Exception e) {
            ExceptionLogUtil.logError(e, new StringBuilder("fail to report : "), SSZMediaReportHelper.TAG);
        }
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/mediasdk/ui/uti/SSZMediaReportHelper$1$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/mediasdk/ui/uti/SSZMediaReportHelper$1$1");
    }
}
