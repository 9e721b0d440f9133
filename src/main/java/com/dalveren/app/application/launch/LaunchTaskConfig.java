/*
 * Reads one remote config string once, at class load, and derives GRAY_INDEX and GRAY_ENABLED from
 * it; every field is fixed for the life of the process.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

/**
 * Launch task settings read from remote config.
 */
public final class LaunchTaskConfig {

    /** Always 500. */
    public static final int TIMEOUT_MS;

    /** Always true. */
    public static final boolean LAUNCH_REFACTOR_ENABLED;

    /** Third character of a 3-character RC value read as a digit (e.g. "001"→1, "010"→0); 0 otherwise. */
    public static final int GRAY_INDEX;

    /** True when GRAY_INDEX is within 1..9. */
    public static final boolean GRAY_ENABLED;

    static {
        boolean rcEnabled;
        String rcValue;
        try {
            // Any failure from the config holder, even a Throwable, falls back to an empty value,
            // so this read cannot fail class initialization.
            rcValue = StabilityConfigHolder.getInstance().getString(
                    "app_performance.launch_task_refactor", null, "on");
        } catch (Throwable t) {
            rcValue = null;
        }
        if (rcValue == null) rcValue = "";
        rcEnabled = true;
        LAUNCH_REFACTOR_ENABLED = rcEnabled;

        int parsed = 0;
        // Other lengths, such as the default "on", leave GRAY_INDEX at 0; a non-digit third
        // character like in "abc" gives 'c' minus '0' = 51, which the 1..9 range check of
        // GRAY_ENABLED rejects.
        if (rcValue.length() == 3) {
            try {
                Integer n = rcValue.charAt(2) - '0';
                parsed = n != null ? n : 0;
            } catch (Throwable ignored) {
            }
        }
        GRAY_INDEX = parsed;
        GRAY_ENABLED = parsed > 0 && parsed <= 9;

        TIMEOUT_MS = 500;
    }
}
