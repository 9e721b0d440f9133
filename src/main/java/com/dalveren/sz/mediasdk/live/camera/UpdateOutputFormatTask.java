package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;

/** Sets the camera's output format; the config keeps it for a camera made again after a release. */
public class UpdateOutputFormatTask implements Runnable {
    private final SSZLiveCameraWrapper wrapper;
    private final int format;

    public UpdateOutputFormatTask(SSZLiveCameraWrapper wrapper, int format) {
        this.wrapper = wrapper;
        this.format = format;
    }

    @Override
    public void run() {
        SSZCameraProcessor processor = wrapper.processor;
        if (processor == null) {
            return;
        }
        processor.cameraConfig.pixelFormat = format;
        if (processor.controller != null) {
            processor.controller.updateOutputFormat(format);
        }
    }
}
