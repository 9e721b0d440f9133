package com.dalveren.sz.sargeras.camera.core;

/** The camera that the editor's capturer drives: its tasks set it up, start its capture and zoom it. */
public interface CameraController {
    void init();

    void startCapture();

    void setZoom(float zoomRatio);
}
