package com.dalveren.live.livestreaming.anchor.view;

import com.dalveren.sz.mediasdk.live.camera.core.CameraController;

/*
 * Own code of the app that the build outlined into androidx.core.widget (the library holds no such
 * class): a task posted to the live camera's thread while the green screen panel opens in the
 * preview: the effect engine stops drawing on the camera's frames.
 */
public final class PauseCameraEffectTask implements Runnable {
    private final CameraController controller;

    public PauseCameraEffectTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.pauseEffect();
    }
}
