package com.dalveren.app.ui.video;

/** Told when the player shows or hides its top bar (a tap on the video toggles it). */
public interface TopBarStatusListener {
    void onTopBarVisibilityChanged(boolean visible);
}
