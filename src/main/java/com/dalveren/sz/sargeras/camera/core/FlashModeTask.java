/*
 * Sets the flash mode on a camera controller fixed at construction, and skips a null controller.
 * Any exception from the call is logged rather than thrown, so the trace end and CPU report that
 * follow still run when the catch handles a failure.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class FlashModeTask implements Runnable {
    public final CameraController camera;
    public final int flashMode;

    public FlashModeTask(CameraCaptureController cameraCaptureController, CameraController cameraController, int flashMode) {
        this.camera = cameraController;
        this.flashMode = flashMode;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$11", "runnable");
        }
        // Catching Exception keeps a failure in setFlashLightMode from escaping to the thread or
        // handler that runs this task.
        try {
            CameraController cameraController = this.camera;
            if (cameraController != null) {
                cameraController.setFlashLightMode(this.flashMode);
            }
        } catch (Exception e) {
            // e.getMessage() may be null, and string concatenation then logs the text "null".
            SSPEditorLogger.e("SSPCameraCapture", "setFlashLightMode e " + e.getMessage());
        }
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$11", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$11");
    }
}
