package com.dalveren.react.sdk.bridge.protocol;

/** A React page's request to show or hide the home tab bar, animated over the given time. */
public class ShowHideHomeTabBarRequest {

    private boolean shouldShow;
    private long animationDurationInMilliSec;

    public ShowHideHomeTabBarRequest(boolean shouldShow, long animationDurationInMilliSec) {
        this.shouldShow = shouldShow;
        this.animationDurationInMilliSec = animationDurationInMilliSec;
    }

    public boolean getShouldShow() {
        return shouldShow;
    }

    public long getAnimationDurationInMilliSec() {
        return animationDurationInMilliSec;
    }
}
