/*
 * Starts camera scanning for an SraFbzScannerView at most once, when the view is ready. The
 * runnable reads the view's cameraReady, cameraView and startedCamera fields and sets
 * startedCamera after calling startScanning. Repeated or late posts therefore do nothing once
 * scanning has begun. Thread CPU time is recorded at the start and reported to CpuAsmEntry on
 * every run, whatever thread it runs on.
 */
package com.dalveren.sra.mock;

import android.os.Looper;
import android.os.SystemClock;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;

public class ScannerStartTask implements Runnable {

    public final SraFbzScannerView view;

    public ScannerStartTask(SraFbzScannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Measured before any other work, so the reported figure covers the tracing calls as well
        // as the start-up check.
        long startThreadTime = SystemClock.currentThreadTimeMillis();
        // Tracing only happens when running on the main thread
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceHelper.begin("run", "com/dalveren/sra/fbz/SraFbzScannerView$3", "runnable");
        }
        // All three conditions must hold; if any fails, the run is a no-op and a later post can
        // try again.
        if (this.view.cameraReady) {
            CameraView cameraView = this.view.cameraView;
            if (cameraView != null && cameraView.e() && !this.view.startedCamera) {
                this.view.startScanning();
                // Set only after startScanning returns, so a throwing start leaves the flag false
                // and allows a retry.
                this.view.startedCamera = true;
            }
        }
        if (onMainThread) {
            TraceHelper.end("run", "com/dalveren/sra/fbz/SraFbzScannerView$3", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime, "java/lang/Object-com/dalveren/sra/fbz/SraFbzScannerView$3");
    }
}
