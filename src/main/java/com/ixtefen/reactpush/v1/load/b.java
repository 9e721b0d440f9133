package com.ixtefen.reactpush.v1.load;

import com.dalveren.sz.mediasdk.live.camera.core.CameraController;

/*
 * Own code of the app that the build outlined into this package (which holds no such class): a task
 * posted to the live camera's thread while the green screen panel opens in the preview: the magic effect stops on the camera's frames.
 */
public final class b implements Runnable {
    private final CameraController controller;

    public b(CameraController controller, int kind) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.pauseMagic();
    }
}
