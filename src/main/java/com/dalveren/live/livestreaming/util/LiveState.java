package com.dalveren.live.livestreaming.util;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** The state one live page keeps for its features (whether an ad banner is on show). */
public class LiveState {
    private static final Map<Activity, LiveState> STATES = new WeakHashMap<>();

    public boolean adsShowing;

    /** The state of the live page, made on first use. */
    public static synchronized LiveState get(Activity page) {
        LiveState state = STATES.get(page);
        if (state == null) {
            state = new LiveState();
            STATES.put(page, state);
        }
        return state;
    }
}
