package com.dalveren.iv.utils;

/** Whether the identity verification SDK runs as a debug build: not in this app's public build. */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebug() {
        return DebugSwitch.isDebug();
    }
}
