package com.dalveren.sz.mediasdk.live.camera.core;

import android.os.Handler;
import android.os.Looper;

/** Runs the camera's frame or audio callbacks on their own thread. */
public class DispatchHandler extends Handler {
    public DispatchHandler(Looper looper) {
        super(looper);
    }
}
