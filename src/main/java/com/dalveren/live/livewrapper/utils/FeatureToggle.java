package com.dalveren.live.livewrapper.utils;

/**
 * The feature toggles of the live pages, which the remote config switches on: this build has no
 * config server, so none is on.
 */
public final class FeatureToggle {

    private FeatureToggle() {
    }

    public static boolean isOn(String name) {
        return false;
    }
}
