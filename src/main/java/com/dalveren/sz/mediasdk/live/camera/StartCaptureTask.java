package com.dalveren.sz.mediasdk.live.camera;

import android.view.View;

import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;

/** Opens the camera and starts its preview in the capture view. */
public class StartCaptureTask implements Runnable {
    private final View captureView;
    private final SSZLiveCameraWrapper wrapper;

    public StartCaptureTask(View captureView, SSZLiveCameraWrapper wrapper) {
        this.captureView = captureView;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        SSZCameraProcessor processor = wrapper.processor;
        if (processor != null) {
            processor.startCapture(captureView);
        }
    }
}
