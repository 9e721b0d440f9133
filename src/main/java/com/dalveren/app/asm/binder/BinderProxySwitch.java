package com.dalveren.app.asm.binder;

/** Whether connectivity lookups go through ConnectivityManagerProxy; off, as nothing in the app turns it on. */
public final class BinderProxySwitch {
    private static final boolean enabled = false;

    private BinderProxySwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
