/*
 * Runnable that applies a zoom ratio, fixed at construction, to the owner's camera controller when
 * it runs. Nothing happens if that controller is null at that moment.
 */
package com.dalveren.sz.sargeras.camera.core;

public final class ZoomTask implements Runnable {
    public final CameraCaptureController owner;
    public final float zoomRatio;

    public ZoomTask(CameraCaptureController owner, float zoomRatio) {
        this.owner = owner;
        this.zoomRatio = zoomRatio;
    }

    @Override
    public final void run() {
        if (owner.cameraController != null) {
            owner.cameraController.setZoom(zoomRatio);
        }
    }
}
