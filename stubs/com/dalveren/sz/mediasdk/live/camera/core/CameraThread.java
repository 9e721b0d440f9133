/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the camera's work thread: tasks posted run there in turn. */
package com.dalveren.sz.mediasdk.live.camera.core;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraThread {
    private final Handler handler;

    public CameraThread() {
        HandlerThread thread = new HandlerThread("SSZCameraThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
