/*
 * Relays camera callbacks to the capture's event listener and then to an optional wrapped
 * callback, so both are notified in that order.
 */
package com.dalveren.sz.sargeras.camera;

import com.dalveren.sz.sargeras.camera.core.CameraCallbacks;
import com.dalveren.sz.sargeras.camera.core.CameraEventDispatcher;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspcamera.SSPCameraCaptureEvent;
import com.dalveren.sz.sspcamera.SSPCameraEventListener;

public class CameraEventForwarder implements CameraCallbacks.ErrorCallback {

    public final CameraCapture capture;
    public final CameraCallbacks.ErrorCallback callback;

    public CameraEventForwarder(CameraCapture capture, CameraCallbacks.ErrorCallback ca) {
        this.capture = capture;
        this.callback = ca;
    }

    @Override
    public void notifyDevicePosition(final int devicePosition) {
        // A position change becomes an event of type 1 carrying the new position, sent only when a
        // listener is set; the wrapped callback is told regardless.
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
        // Errors are logged, sent to the listener as error -11001, then passed to the wrapped
        // callback if one exists.
        SSPEditorLogger.e(
                "SSPCameraProxy",
                err
        );

        CameraEventDispatcher.dispatchError(-11001,
                err,
                capture.eventListener);

        if (callback != null) {
            callback.onError(err);
        }
    }
}
