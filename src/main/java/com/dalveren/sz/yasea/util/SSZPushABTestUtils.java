package com.dalveren.sz.yasea.util;

import com.dalveren.szconfigurationcenter.ConfigurationCenter;

/**
 * The push's AB experiments: an experiment's value is the configuration center's entry of that key,
 * or the default when the push is in no such experiment.
 */
public final class SSZPushABTestUtils {

    private SSZPushABTestUtils() {
    }

    public static String getExperimentValueForKeyV2(String key, String defaultValue) {
        String value = ConfigurationCenter.getInstance().getString(key);
        return value != null ? value : defaultValue;
    }
}
