/*
 * Applies an exposure compensation value to the capturer's current camera controller when run, and
 * skips the call if there is no controller. Both exits end the main-thread trace and report the
 * start CPU time, so begin and end pair up on every normal return.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

public class ExposureTask implements Runnable {
    public final CameraCaptureController capturer;
    public final int exposureCompensation;

    public ExposureTask(CameraCaptureController cameraCaptureController, int exposureCompensation) {
        this.capturer = cameraCaptureController;
        this.exposureCompensation = exposureCompensation;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$15", "runnable");
        }
        // The controller is looked up on the capturer at run time, not captured at construction.
        // The task therefore acts on whichever controller is set when it executes.
        CameraController cameraController = this.capturer.cameraController;
        if (cameraController == null) {
            if (isMainThread) {
                MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$15", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$15");
            return;
        }
        // There is no try/catch here. An exception from setExposureCompensation propagates and
        // skips the trace end and CPU report below.
        cameraController.setExposureCompensation(this.exposureCompensation);
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$15", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$15");
    }
}
