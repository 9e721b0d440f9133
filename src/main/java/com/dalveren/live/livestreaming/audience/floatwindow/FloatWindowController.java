package com.dalveren.live.livestreaming.audience.floatwindow;

/**
 * The float window that an audience screen goes on in while it is in the background: whether it
 * shows now, and its dismissal. The float video service's window (feature.floatwindow.view) is one.
 */
public class FloatWindowController {

    public boolean isShowing;

    public void show() {
        isShowing = true;
    }

    public void dismiss() {
        isShowing = false;
    }
}
