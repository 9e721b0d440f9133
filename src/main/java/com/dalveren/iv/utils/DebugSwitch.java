package com.dalveren.iv.utils;

/** The identity verification SDK's debug switches: off in this app's public build. */
public final class DebugSwitch {

    public static Env env = Env.current;

    private DebugSwitch() {
    }

    public static boolean isDebug() {
        return false;
    }

    /** Whether the SDK logs its HTTP bodies. */
    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isTest() {
        return env == Env.TEST;
    }
}
