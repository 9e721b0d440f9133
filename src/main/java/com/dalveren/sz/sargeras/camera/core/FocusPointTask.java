/*
 * Forwards a focus point and an event listener to the capturer's current camera controller when
 * run. With no controller set, the task only closes its trace and CPU report.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;
import com.dalveren.sz.sspcamera.SSPCameraEventListener;

public class FocusPointTask implements Runnable {
    public final CameraCaptureController capturer;
    /**
     * focusX and focusY are passed through untouched; this class does no range check or coordinate
     * conversion.
     */
    public final float focusX;
    public final float focusY;
    /**
     * The listener goes to setFocusPoint as is. Nothing in this class checks it for null.
     */
    public final SSPCameraEventListener listener;

    public FocusPointTask(CameraCaptureController cameraCaptureController, float focusX, float focusY, SSPCameraEventListener listener) {
        this.capturer = cameraCaptureController;
        this.focusX = focusX;
        this.focusY = focusY;
        this.listener = listener;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$12", "runnable");
        }
        // The controller is read at run time, so the task targets whatever controller the capturer
        // holds when it executes, not when it was queued.
        CameraController cameraController = this.capturer.cameraController;
        if (cameraController == null) {
            if (isMainThread) {
                MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$12", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$12");
            return;
        }
        // There is no catch here. An exception from setFocusPoint skips the trace end and the CPU
        // report.
        cameraController.setFocusPoint(this.focusX, this.focusY, this.listener);
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$12", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$12");
    }
}
