/*
 * Switches the capturer to a camera facing the opposite way from the current one. It lists the
 * enumerator's camera ids and gives up with a debug log when fewer than two exist. Otherwise it
 * hands the first id in enumerator order whose facing matches the wanted one to switchCamera. If
 * no id matches, nothing is switched and nothing is logged.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SwitchCameraTask implements Runnable {
    public final CameraCaptureController capturer;
    public final CameraHolder camera;

    public SwitchCameraTask(CameraCaptureController cameraCaptureController, CameraHolder cameraHolder) {
        this.capturer = cameraCaptureController;
        this.camera = cameraHolder;
    }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Method tracing is only recorded for runs on the main thread.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            MethodTrace.begin("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$5", "runnable");
        }
        CameraCaptureController cameraCaptureController = this.capturer;
        List<String> asList = Arrays.asList(cameraCaptureController.cameraEnumerator.getCameraIds());
        if (asList.size() < 2) {
            SSPEditorLogger.d("SSPCameraCapture", "No camera to switch to.");
            if (isMainThread) {
                MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$5", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$5");
            return;
        }
        // z is true when the current camera is not front-facing. It selects facing code 2 for
        // isFacing; otherwise code 1 is used.
        boolean z = !cameraCaptureController.cameraEnumerator.isFrontFacing(cameraCaptureController.currentCameraId);
        String str = null;
        Iterator<String> it = asList.iterator();
        // Pick the first camera facing the other way.
        while (true) {
            if (it.hasNext()) {
                String next = it.next();
                // Example: ids "0" and "1" with "0" current and front-facing give z false. Each id
                // is then tested against code 1 in list order, and the first that passes is taken.
                if (cameraCaptureController.cameraEnumerator.isFacing(z ? 2 : 1, next)) {
                    str = next;
                    break;
                }
            } else {
                break;
            }
        }
        // str stays null when the loop runs out without a match, and then the switch is skipped.
        if (str != null) {
            CameraCaptureController.switchCamera(cameraCaptureController, this.camera, str);
        }
        if (isMainThread) {
            MethodTrace.end("run", "com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$5", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/sargeras/camera/core/SSPCameraCapturer$5");
    }
}
