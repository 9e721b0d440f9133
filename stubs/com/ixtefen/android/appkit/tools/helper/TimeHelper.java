// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools.helper;

public final class TimeHelper {
    private TimeHelper() {
    }

    /** The current time in whole seconds since the epoch. */
    public static int currentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** The current time in whole seconds since the epoch. */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
