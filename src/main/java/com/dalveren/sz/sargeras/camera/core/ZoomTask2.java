/*
 * Applies a zoom level to the capturer's current camera controller when run. When no controller is
 * set, it only closes its trace and CPU report.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

public class ZoomTask2 implements Runnable {
    public final CameraCaptureController capturer;
    /**
     * zoomLevel is passed to setZoom unchanged; there is no clamping or range check here.
     */
    public final int zoomLevel;

    public ZoomTask2(CameraCaptureController cameraCaptureController, int zoomLevel) {
        this.capturer = cameraCaptureController;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$14", "runnable");
        }
        // The controller is looked up at run time, so the zoom goes to whichever controller the
        // capturer holds when the task executes.
        CameraController cameraController = this.capturer.cameraController;
        if (cameraController == null) {
            if (isMainThread) {
                MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$14", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$14");
            return;
        }
        // There is no try/catch here. An exception from setZoom propagates and skips the trace end
        // and CPU report below.
        cameraController.setZoom(this.zoomLevel);
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$14", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$14");
    }
}
