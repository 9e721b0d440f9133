package com.dalveren.app.asm.binder;

/** Whether system-service binder calls go through the app's caching proxies; off unless set. */
public final class BinderHookSwitch {
    private static volatile boolean enabled;

    private BinderHookSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
