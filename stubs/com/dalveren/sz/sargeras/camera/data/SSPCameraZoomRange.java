package com.dalveren.sz.sargeras.camera.data;

/** Stand-in for the camera engine's zoom range: the smallest and largest zoom factor. */
public class SSPCameraZoomRange {
    public float min;
    public float max;

    public SSPCameraZoomRange(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
