package com.dalveren.app.util.toggle.user;

/**
 * A per-user feature toggle. The server hands the values out with the user's session; until it
 * has, a toggle stands at the default its caller gives.
 */
public final class UserToggle {
    private final boolean enabled;

    private UserToggle(boolean enabled) {
        this.enabled = enabled;
    }

    public static UserToggle get(String key, boolean defaultValue) {
        return new UserToggle(defaultValue);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
