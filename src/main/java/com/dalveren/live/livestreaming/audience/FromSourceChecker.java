package com.dalveren.live.livestreaming.audience;

import java.util.Arrays;

/** Which entry sources the live pages' performance reports leave out. */
public final class FromSourceChecker {

    /** The setting (a system property) that lists, comma-separated, the sources left out. */
    public static final String SKIP_SOURCES_SETTING = "live.perf.skip.sources";

    private FromSourceChecker() {
    }

    public static boolean isSkipSource(String source) {
        return source != null && !source.isEmpty()
                && Arrays.asList(System.getProperty(SKIP_SOURCES_SETTING, "").split(",")).contains(source);
    }
}
