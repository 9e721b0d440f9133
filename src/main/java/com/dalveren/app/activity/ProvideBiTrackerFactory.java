package com.dalveren.app.activity;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;

import javax.inject.Provider;

/** Provides a tracker of the module's screen, its page named by the screen's class, timed from when it is made. */
public final class ProvideBiTrackerFactory {

    private ProvideBiTrackerFactory() {
    }

    public static Provider<BiTrackerV3> create(ActivityModule module) {
        return () -> new BiTrackerV3(String.valueOf(System.currentTimeMillis()), module.getActivity().getClass().getSimpleName());
    }
}
