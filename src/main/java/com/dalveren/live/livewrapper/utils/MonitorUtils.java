package com.dalveren.live.livewrapper.utils;

/** The scene (page) of the live pages that the app's monitoring counts its reports under. */
public final class MonitorUtils {

    private static volatile String scene = "";

    private MonitorUtils() {
    }

    public static void setScene(String name) {
        scene = name == null ? "" : name;
        PageRecorder.record(scene);
    }

    public static String getScene() {
        return scene;
    }
}
