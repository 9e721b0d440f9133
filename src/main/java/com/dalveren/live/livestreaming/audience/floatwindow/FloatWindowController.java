package com.dalveren.live.livestreaming.audience.floatwindow;

import com.dalveren.live.livestreaming.audience.activity.FloatWindowHelper;

/** The live screen's float window: whether it shows the stream now, and its dismissal. */
public class FloatWindowController {

    public boolean isShowing;

    public void show() {
        isShowing = true;
    }

    /** Takes the window down and forgets the session it showed. */
    public void dismiss() {
        isShowing = false;
        FloatWindowHelper.reset();
    }
}
