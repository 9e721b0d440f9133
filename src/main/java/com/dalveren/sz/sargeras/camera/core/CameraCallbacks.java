/*
 * Groups callback interfaces for completion, an empty marker type, and reports of errors and
 * device position.
 */
package com.dalveren.sz.sargeras.camera.core;

public interface CameraCallbacks {
    interface Done {
        void onDone();
    }

    interface Marker {
    }

    interface ErrorCallback {
        void onError(String msg);
        void notifyDevicePosition(int devicePosition);
    }
}
