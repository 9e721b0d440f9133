package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/** Whether the screen has a notch, and how far it reaches down from the top, in pixels. */
public class NotchScreenInfo {
    public final boolean hasNotch;
    public final int notchHeight;

    public NotchScreenInfo(boolean hasNotch, int notchHeight) {
        this.hasNotch = hasNotch;
        this.notchHeight = notchHeight;
    }
}
