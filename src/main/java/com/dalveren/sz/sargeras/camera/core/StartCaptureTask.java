/*
 * Runnable that starts capture on the owner's camera controller when it runs, and does nothing if
 * that controller is null then.
 */
package com.dalveren.sz.sargeras.camera.core;

public final class StartCaptureTask implements Runnable {
    public final CameraCaptureController owner;

    public StartCaptureTask(CameraCaptureController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.cameraController != null) {
            owner.cameraController.startCapture();
        }
    }
}
