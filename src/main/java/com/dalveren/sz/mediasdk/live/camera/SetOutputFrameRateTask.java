package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;

/** Sets the camera's output frame rate; the config keeps it for a camera made again after a release. */
public class SetOutputFrameRateTask implements Runnable {
    private final SSZLiveCameraWrapper wrapper;
    private final int frameRate;

    public SetOutputFrameRateTask(SSZLiveCameraWrapper wrapper, int frameRate) {
        this.wrapper = wrapper;
        this.frameRate = frameRate;
    }

    @Override
    public void run() {
        SSZCameraProcessor processor = wrapper.processor;
        if (processor == null) {
            return;
        }
        processor.cameraConfig.fps = frameRate;
        if (processor.controller != null) {
            processor.controller.updateOutputFrameRate(frameRate);
        }
    }
}
