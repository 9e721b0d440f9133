package com.dalveren.app.camera;

/*
 * Own code of the app that the build outlined into com.otaliastudios.cameraview.engine
 * (the library holds no such class): an angle difference, wrapped into range.
 */
public final class CameraAngles {

    private CameraAngles() {
    }

    /** (first - second + offset) % range: a back camera's rotation from its and the display's. */
    public static int wrappedDifference(int first, int second, int offset, int range) {
        return (first - second + offset) % range;
    }
}
