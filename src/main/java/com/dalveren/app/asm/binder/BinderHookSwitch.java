package com.dalveren.app.asm.binder;

/** Whether system-service binder calls go through the app's caching proxies; off, as nothing in the app turns it on. */
public final class BinderHookSwitch {
    private static final boolean enabled = false;

    private BinderHookSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
