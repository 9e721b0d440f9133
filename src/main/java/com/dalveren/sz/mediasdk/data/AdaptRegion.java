package com.dalveren.sz.mediasdk.data;

/** The room that a page leaves at the top of the screen for the notch. */
public class AdaptRegion {
    private final int marginTop;

    public AdaptRegion(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginTop() {
        return marginTop;
    }
}
