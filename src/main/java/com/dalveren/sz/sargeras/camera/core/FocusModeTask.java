/*
 * Sets the focus mode on a camera controller fixed at construction, and skips a null controller.
 * Exceptions from the call are caught and logged, so the trace end and CPU report still follow.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class FocusModeTask implements Runnable {
    public final CameraController camera;
    public final int focusMode;

    public FocusModeTask(CameraCaptureController cameraCaptureController, CameraController cameraController, int focusMode) {
        this.camera = cameraController;
        this.focusMode = focusMode;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$13", "runnable");
        }
        try {
            // Unlike the tasks that read capturer.cameraController, this uses the controller
            // passed in at construction. A controller change after the task is built is not seen
            // here.
            CameraController cameraController = this.camera;
            if (cameraController != null) {
                cameraController.setFocusMode(this.focusMode);
            }
        } catch (Exception e) {
            // When the exception has no message, the concatenation logs the text "null".
            SSPEditorLogger.e("SSPCameraCapture", "setFocusMode e " + e.getMessage());
        }
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$13", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$13");
    }
}
