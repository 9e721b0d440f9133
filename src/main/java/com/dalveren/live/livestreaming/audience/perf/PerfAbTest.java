package com.dalveren.live.livestreaming.audience.perf;

import com.dalveren.live.livewrapper.abtest.AbTestConfig;

/**
 * The live rooms' performance experiments, read from the A/B test service's config through the
 * live pages' reader (AbTestConfig.Helper, a stand-in: README, Stand-ins), so each reads as "".
 */
public final class PerfAbTest {

    private PerfAbTest() {
    }

    public static String getValue(String key) {
        return AbTestConfig.helper.getString(AbTestConfig.helper.getConfig(), key, "", null);
    }

    /** The live screen's perf switches as bits (8: bind the pager off the main thread); 0 when unset. */
    public static int getFlags() {
        try {
            return Integer.parseInt(getValue("audience_perf_flags"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the pager holds no page off screen until the viewer first swipes. */
    public static boolean isPagerLimitEnabled() {
        return "1".equals(getValue("audience_pager_limit"));
    }

    /** Whether the device counts as slow: the system reports it low on memory. */
    public static boolean isSlowDevice() {
        android.app.ActivityManager manager = (android.app.ActivityManager)
                com.dalveren.live.livewrapper.LiveWrapperManager.INSTANCE.getApplication()
                        .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
