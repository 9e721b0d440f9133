/*
 * Compares dotted version strings numerically, segment by segment.
 */
package com.dalveren.app.safemode.util;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class VersionComparator {
    /**
     * Only as many segments as the shorter string has are compared, so "1.2" equals "1.2.5". A
     * non-numeric segment counts as 0. For example "1.10" versus "1.9" gives 10 - 9 = 1.
     */
    public static final int compareVersions(@NotNull String version1, @NotNull String version2) {
        List parts1 = StringsKt.split(version1, new String[]{"."}, false, 0);
        List parts2 = StringsKt.split(version2, new String[]{"."}, false, 0);
        int min = Math.min(parts1.size(), parts2.size());

        for (int i = 0; i < min; i++) {
            int left =

                    parseIntOrDefault$default(0, 1, (String) parts1.get(i), null);

            int right =

                    parseIntOrDefault$default(0, 1, (String) parts2.get(i), null);

            int diff = left - right;
            if (diff != 0) {
                return diff;
            }
        }

        return 0;
    }

    /**
     * Setting bit 1 of mask replaces defaultValue with 0, and compareVersions always passes 1. Any
     * parse failure returns the default.
     */
    public static int parseIntOrDefault$default(int defaultValue, int mask, String value, Object unused) {
        if ((mask & 1) != 0) {
            defaultValue = 0;
        }

        Object result;
        try {
            result = Integer.parseInt(value);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Integer fallback = defaultValue;
        return ((Number) (result instanceof Result.Failure ? fallback : result)).intValue();
    }
}
