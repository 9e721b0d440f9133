package com.dalveren.sz.sspcamera;

/**
 * Hears the camera's capture events: errors and changes of the device's position.
 */
public interface SSPCameraEventListener {
    void onCameraEvent(SSPCameraCaptureEvent event);
}
