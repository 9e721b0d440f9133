package com.google.android.material.shape;

import android.util.Log;

/** The app's log helper that the build outlined into this package: f logs info, h an error. */
public final class e {

    private e() {
    }

    public static void f(String tag, String message) {
        Log.i(tag, message);
    }

    public static void h(String tag, String message) {
        Log.e(tag, message);
    }
}
