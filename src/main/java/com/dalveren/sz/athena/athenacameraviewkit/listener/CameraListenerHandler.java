/*
 * Passes camera lifecycle callbacks on to a list of ICameraListener instances, calling each one in
 * list order. The list is kept as passed in, with no copy, so entries the caller adds or removes
 * later change who hears later callbacks.
 */
package com.dalveren.sz.athena.athenacameraviewkit.listener;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;

import java.util.List;

public class CameraListenerHandler extends CameraListener {
    @NonNull
    private List<ICameraListener> cameraListeners;

    public CameraListenerHandler(@NonNull List<ICameraListener> cameraListeners) {
        this.cameraListeners = cameraListeners;
    }

    @Override
    public void onCameraClosed() {
        for (ICameraListener icl : cameraListeners) {
            icl.onCameraClosed();
        }
    }

    @Override
    public void onCameraError(@NonNull CameraException exception) {
        // Reasons 4 and 5 stop here and never reach the listeners. Every other reason goes to each
        // listener in turn.
        if (exception.getReason() == 4) {
            // picture errors are handled by the photo use case
        } else if (exception.getReason() == 5) {
            // video errors are handled by the video use case
        } else {
            for (ICameraListener icl : cameraListeners) {
                icl.onCameraError(exception);
            }
        }
    }

    @Override
    public void onCameraOpened(@NonNull CameraOptions options) {
        // The CameraOptions value is not passed on, so listeners only learn that the camera
        // opened.
        for (ICameraListener icl : cameraListeners) {
            icl.onCameraOpened();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        for (ICameraListener icl : cameraListeners) {
            icl.onOrientationChanged(orientation);
        }
    }
}
