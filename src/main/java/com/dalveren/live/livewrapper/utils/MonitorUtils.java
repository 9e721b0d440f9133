package com.dalveren.live.livewrapper.utils;

/** The scene (page) of the live pages that the app's monitoring counts its reports under. */
public final class MonitorUtils {

    private MonitorUtils() {
    }

    public static void setScene(String name) {
        PageRecorder.record(name == null ? "" : name);
    }
}
