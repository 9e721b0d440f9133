/*
 * Wraps an error code and message in a new SSPCameraCaptureEvent and hands it to the given
 * listener. With a null listener, no event is built and the error is dropped without any log.
 */
package com.dalveren.sz.sargeras.camera.core;

import com.dalveren.sz.sspcamera.SSPCameraCaptureEvent;
import com.dalveren.sz.sspcamera.SSPCameraEventListener;

public class CameraEventDispatcher {

    public static void dispatchError(
        int errorCode,
        String errorMsg,
        SSPCameraEventListener sspCameraEventListener
    ) {
        if (sspCameraEventListener != null) {
            SSPCameraCaptureEvent event = new SSPCameraCaptureEvent();
            event.errorCode = errorCode;
            event.errorMsg = errorMsg;
            sspCameraEventListener.onCameraEvent(event);
        }
    }
}
