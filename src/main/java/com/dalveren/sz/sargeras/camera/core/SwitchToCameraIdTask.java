/*
 * Switches the capturer to a camera id chosen by the caller. The camera holder and id go straight
 * to the static switchCamera, with no id-count or facing checks like those in SwitchCameraTask.
 * The call is wrapped in main-thread tracing and a CPU report.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

public class SwitchToCameraIdTask implements Runnable {
    public final CameraCaptureController capturer;
    public final CameraHolder camera;
    public final String cameraId;

    public SwitchToCameraIdTask(CameraCaptureController cameraCaptureController, CameraHolder cameraHolder, String str) {
        this.capturer = cameraCaptureController;
        this.camera = cameraHolder;
        this.cameraId = str;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$6", "runnable");
        }
        // Any handling of cameraId, such as whether it exists or equals the current id, is left to
        // switchCamera; this class performs none.
        CameraCaptureController.switchCamera(this.capturer, this.camera, this.cameraId);
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$6", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$6");
    }
}
