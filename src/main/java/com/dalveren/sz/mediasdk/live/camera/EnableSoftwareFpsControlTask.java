package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;

/** Sets whether frames above the output frame rate are dropped; the config keeps it for a camera made again after a release. */
public class EnableSoftwareFpsControlTask implements Runnable {
    private final SSZLiveCameraWrapper wrapper;
    private final boolean enable;

    public EnableSoftwareFpsControlTask(SSZLiveCameraWrapper wrapper, boolean enable) {
        this.wrapper = wrapper;
        this.enable = enable;
    }

    @Override
    public void run() {
        SSZCameraProcessor processor = wrapper.processor;
        if (processor == null) {
            return;
        }
        processor.cameraConfig.softwareFpsControl = enable;
        if (processor.controller != null) {
            processor.controller.enableSoftwareFpsControl(enable);
        }
    }
}
