package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;

/** Sets whether textures go to the encoder as they are; the config keeps it for a camera made again after a release. */
public class TexturePassThroughTask implements Runnable {
    private final SSZLiveCameraWrapper wrapper;
    private final boolean enable;

    public TexturePassThroughTask(SSZLiveCameraWrapper wrapper, boolean enable) {
        this.wrapper = wrapper;
        this.enable = enable;
    }

    @Override
    public void run() {
        SSZCameraProcessor processor = wrapper.processor;
        if (processor == null) {
            return;
        }
        processor.cameraConfig.texturePassThrough = enable;
        if (processor.controller != null) {
            processor.controller.enableTexturePassThrough(enable);
        }
    }
}
