/*
 * Runnable that calls init on the owner's camera controller when it runs. It does nothing if that
 * controller is null at that moment.
 */
package com.dalveren.sz.sargeras.camera.core;

public final class CameraInitTask implements Runnable {
    public final CameraCaptureController owner;

    public CameraInitTask(CameraCaptureController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.cameraController != null) {
            owner.cameraController.init();
        }
    }
}
