/*
 * When notified of an fps update, writes the target frame rate into the capturer's camera stats
 * and reports them. It then passes the notification on to the wrapped callback if one was given.
 */
package com.dalveren.sz.sargeras.camera.core;

import com.dalveren.sz.sargeras.event.SSPESargerasMetricStats;

public class FpsCallbackTask implements CaptureCallback {
    public final CameraCaptureController capturer;
    public final float fps;
    public final CaptureCallback callback;

    public FpsCallbackTask(CameraCaptureController cameraCaptureController, float f, CaptureCallback captureCallback) {
        this.capturer = cameraCaptureController;
        this.fps = f;
        this.callback = captureCallback;
    }

    @Override
    public void onFpsUpdated() {
        CameraCaptureController cameraCaptureController = this.capturer;
        SSPESargerasMetricStats.Camera cameraStats = cameraCaptureController.cameraStats;
        // The cast truncates toward zero, so an fps of 29.97 is stored as 29. cameraStats is the
        // controller's own field, so this write changes the object it reports.
        cameraStats.targetFps = (int) this.fps;
        cameraCaptureController.reportCameraStats(cameraStats);
        CaptureCallback captureCallback = this.callback;
        if (captureCallback != null) {
            captureCallback.onFpsUpdated();
        }
    }
}
