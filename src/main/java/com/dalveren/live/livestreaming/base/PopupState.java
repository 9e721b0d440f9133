package com.dalveren.live.livestreaming.base;

/** Whether a room shows a popup over itself now. */
public class PopupState {

    public boolean isShowing;

    public void onShow() {
        isShowing = true;
    }

    public void onDismiss() {
        isShowing = false;
    }
}
