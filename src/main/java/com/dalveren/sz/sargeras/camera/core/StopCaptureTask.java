/*
 * Runnable that stops capture on the camera controller given at construction, then calls
 * stopDuration on the owner's camera stats if they exist.
 */
package com.dalveren.sz.sargeras.camera.core;

import com.dalveren.sz.sargeras.event.SSPESargerasMetricStats;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public final class StopCaptureTask implements Runnable {
    public final CameraController camera;
    public final CameraCaptureController owner;

    public StopCaptureTask(CameraCaptureController owner, CameraController camera) {
        this.owner = owner;
        this.camera = camera;
    }

    @Override
    public final void run() {
        // Any exception from stopCapture is logged and swallowed, so the stats call below still
        // runs.
        try {
            camera.stopCapture();
        } catch (Exception e) {
            SSPEditorLogger.e("SSPCameraCapture", "stopCapture catch exception: ", e);
        }
        SSPESargerasMetricStats.Camera cameraStats = owner.cameraStats;
        if (cameraStats != null) {
            cameraStats.stopDuration();
        }
    }
}
