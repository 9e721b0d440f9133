package com.dalveren.app.asm.binder;

/** Whether connectivity lookups go through ConnectivityManagerProxy; off unless set. */
public final class BinderProxySwitch {
    private static volatile boolean enabled;

    private BinderProxySwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
