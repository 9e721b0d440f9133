package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;

/** Turns the camera to the other face; the config keeps the face for a camera made again. */
public class SwitchCameraTask implements Runnable {
    private final SSZLiveCameraWrapper wrapper;

    public SwitchCameraTask(SSZLiveCameraWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        SSZCameraProcessor processor = wrapper.processor;
        if (processor == null || processor.controller == null) {
            return;
        }
        processor.controller.switchCamera();
        processor.cameraConfig.cameraFace = processor.controller.getCameraDevicePosition() == 2 ? 1 : 0;
        if (processor.callback != null) {
            processor.callback.onCameraSwitchSuccess(processor.cameraConfig.cameraFace == 1);
        }
    }
}
