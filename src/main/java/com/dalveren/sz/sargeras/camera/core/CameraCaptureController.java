package com.dalveren.sz.sargeras.camera.core;

/**
 * The editor's camera capturer. Its tasks read cameraController when they run, so it may be null
 * before the camera is opened and after it is closed.
 */
public class CameraCaptureController {
    public volatile CameraController cameraController;
}
