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
}
