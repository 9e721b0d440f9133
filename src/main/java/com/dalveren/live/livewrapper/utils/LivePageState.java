package com.dalveren.live.livewrapper.utils;

/** Which live page is in front (its role: "anchor" or "audience") and whether it is active. */
public final class LivePageState {
    private static volatile String role = "";
    private static volatile boolean active;

    private LivePageState() {
    }

    public static void setRole(String role) {
        LivePageState.role = role == null ? "" : role;
    }

    public static void setActive(boolean active) {
        LivePageState.active = active;
    }
}
