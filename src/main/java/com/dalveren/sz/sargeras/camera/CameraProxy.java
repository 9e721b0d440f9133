/*
 * Wraps an optional error callback so camera position changes and errors reach both the capture's
 * event listener and that callback, the listener first.
 */
package com.dalveren.sz.sargeras.camera;

import com.dalveren.sz.sargeras.camera.core.CameraCallbacks;
import com.dalveren.sz.sargeras.camera.core.CameraEventDispatcher;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspcamera.SSPCameraCaptureEvent;
import com.dalveren.sz.sspcamera.SSPCameraEventListener;

public class CameraProxy implements CameraCallbacks.ErrorCallback {

    public final CameraCapture capture;
    public final CameraCallbacks.ErrorCallback callback;

    public CameraProxy(CameraCapture capture, CameraCallbacks.ErrorCallback ca) {
        this.capture = capture;
        this.callback = ca;
    }

    @Override
    public void notifyDevicePosition(final int devicePosition) {
        // The listener is read from the capture on each call, so one set after construction still
        // receives events; event type 1 carries the new position.
        SSPCameraEventListener listener = capture.eventListener;
        if (listener != null) {
            SSPCameraCaptureEvent mEvent = new SSPCameraCaptureEvent();
            // event type 1: device position changed
            mEvent.eventType = 1;
            mEvent.devicePosition = devicePosition;
            listener.onCameraEvent(mEvent);
        }

        if (callback != null) {
            callback.notifyDevicePosition(devicePosition);
        }
    }

    @Override
    public void onError(final String err) {
        // Each error is logged, dispatched to the listener with code -11001, then forwarded
        // unchanged to the wrapped callback when present.
        SSPEditorLogger.e("SSPCameraProxy", err);

        CameraEventDispatcher.dispatchError(-11001, err,
                capture.eventListener);

        if (callback != null) {
            callback.onError(err);
        }
    }
}
