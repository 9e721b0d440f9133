/*
 * Starts camera capture on whichever thread runs the task. The call is wrapped in a method trace
 * on the main thread only, and the thread's CPU time at the start is reported to the CPU monitor
 * afterwards.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

public class CaptureRunTask implements Runnable {
    public final CameraController camera;

    public CaptureRunTask(CameraCaptureController cameraCaptureController, CameraController cameraController) {
        this.camera = cameraController;
    }

    @Override
    public void run() {
        // This is thread CPU time, not wall time. It is read before the trace begins and is the
        // start value handed to asmRunnableEntry at the end.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$10", "runnable");
        }
        // startCapture sits between the begin and end calls, so the trace spans exactly this one
        // call.
        this.camera.startCapture();
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$10", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$10");
    }
}
