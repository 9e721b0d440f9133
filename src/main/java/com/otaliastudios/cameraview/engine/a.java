package com.otaliastudios.cameraview.engine;

/** The app's own helper, outlined into this package: an angle difference, wrapped into range. */
public final class a {

    private a() {
    }

    /** (first - second + offset) % range: a back camera's rotation from its and the display's. */
    public static int a(int first, int second, int offset, int range) {
        return (first - second + offset) % range;
    }
}
