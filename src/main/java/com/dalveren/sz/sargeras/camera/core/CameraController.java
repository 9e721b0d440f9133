package com.dalveren.sz.sargeras.camera.core;

import com.dalveren.sz.sspcamera.SSPCameraEventListener;

/** The camera that the editor's capturer drives: its tasks set it up, start its capture, zoom it and set its exposure, flash and focus. */
public interface CameraController {
    void init();

    void startCapture();

    void setZoom(float zoomRatio);

    void setExposureCompensation(int exposureCompensation);

    void setFlashLightMode(int flashMode);

    void setFocusMode(int focusMode);

    void setFocusPoint(float x, float y, SSPCameraEventListener listener);
}
