package com.dalveren.live.livestreaming.util;

/** The state one live page keeps for its features (whether an ad banner is on show). */
public class LiveState {
    public boolean adsShowing;
}
