package com.dalveren.live.livestreaming.util;

/** A toast to show: its text, its length, and where on the screen. */
public final class ToastMsgData {
    public final String text;
    public final boolean lengthLong;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    public ToastMsgData(String text, boolean lengthLong, int gravity, int xOffset, int yOffset) {
        this.text = text;
        this.lengthLong = lengthLong;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
