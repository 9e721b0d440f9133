package com.dalveren.live.livestreaming.feature.ads;

/** The screen ads show on: its page name for the ad requests and whether a banner fits at the bottom. */
public interface AdsHost {
    String getPageName();

    boolean hasEnoughBottomSpace();
}
