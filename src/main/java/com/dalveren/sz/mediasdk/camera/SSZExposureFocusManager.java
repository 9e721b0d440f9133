package com.dalveren.sz.mediasdk.camera;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.sspcamera.SSPCameraController;

/**
 * A tap focuses and meters on a point; a while later the camera goes back to focusing on its own.
 */
public class SSZExposureFocusManager {
    static final long RESET_DELAY_MS = 3000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private final SSPCameraController controller;
    public final Runnable focusRunnable;

    public SSZExposureFocusManager(SSPCameraController controller) {
        this.controller = controller;
        this.focusRunnable = controller::focusContinuously;
    }

    public void focus(float x, float y) {
        handler.removeCallbacks(focusRunnable);
        controller.focusAt(x, y);
        handler.postDelayed(focusRunnable, RESET_DELAY_MS);
    }

    public void onResume() {
        handler.removeCallbacks(focusRunnable);
        controller.focusContinuously();
    }
}
