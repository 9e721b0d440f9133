/*
 * Base class whose four camera callbacks have empty bodies, so a subclass overrides only the
 * events it needs and the rest do nothing.
 */
package com.dalveren.sz.athena.athenacameraviewkit.listener;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;

public abstract class ICameraListener {
    public void onCameraError(@NonNull CameraException exception) {
        // do nothing
    }

    public void onCameraOpened() {
        // do nothing
    }

    public void onCameraClosed() {
        // do nothing
    }

    public void onOrientationChanged(int cameraOrientation) {
        // do nothing
    }
}
