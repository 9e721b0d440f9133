/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the live camera's core, holding its controller. */
package com.dalveren.sz.mediasdk.live.camera.core;

public class CameraCore {
    public CameraController cameraController;
}
