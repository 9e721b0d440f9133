/*
 * Holds shared integer limits and on/off mode flags as compile-time constants in a final class
 * with no instance state.
 */
package com.dalveren.shpssdk.constants;

public final class SdkLimits {
    public static final int HTTP_STATUS_OK_LIMIT = 400;
    public static final int MAX_SIZE = 6300;
    public static final int PAGE_SIZE = 75;
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;
}
