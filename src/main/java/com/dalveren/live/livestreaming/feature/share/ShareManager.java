package com.dalveren.live.livestreaming.feature.share;

/** The room's share panel: whether it shows now. */
public class ShareManager {

    public boolean isShowing;

    public void show() {
        isShowing = true;
    }

    public void dismiss() {
        isShowing = false;
    }
}
