package com.dalveren.live.livestreaming.audience.perf;

import java.util.HashMap;
import java.util.Map;

/**
 * The live rooms' performance experiments. Their groups come from the A/B test service with the
 * user's session, which can't be had here, so none is set and each reads as "".
 */
public final class PerfAbTest {

    public static final Map<String, String> values = new HashMap<>();

    private PerfAbTest() {
    }

    public static String getValue(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }
}
