package com.dalveren.live.livewrapper.utils;

import java.util.HashSet;
import java.util.Set;

/** The feature toggles of the live pages: a toggle is on once the config has switched it on. */
public final class FeatureToggle {

    private static final Set<String> ON = new HashSet<>();

    private FeatureToggle() {
    }

    public static boolean isOn(String name) {
        synchronized (ON) {
            return ON.contains(name);
        }
    }

    public static void set(String name, boolean on) {
        synchronized (ON) {
            if (on) {
                ON.add(name);
            } else {
                ON.remove(name);
            }
        }
    }
}
