package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;

/** Sets the camera's output size; the config keeps it for a camera made again after a release. */
public class UpdateOutputSizeTask implements Runnable {
    private final SSZLiveCameraWrapper wrapper;
    private final int width;
    private final int height;

    public UpdateOutputSizeTask(SSZLiveCameraWrapper wrapper, int width, int height) {
        this.wrapper = wrapper;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        SSZCameraProcessor processor = wrapper.processor;
        if (processor == null) {
            return;
        }
        processor.cameraConfig.outputWidth = width;
        processor.cameraConfig.outputHeight = height;
        if (processor.controller != null) {
            processor.controller.updateOutputSize(width, height);
        }
    }
}
