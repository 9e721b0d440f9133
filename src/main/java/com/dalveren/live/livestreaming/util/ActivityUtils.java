package com.dalveren.live.livestreaming.util;

import java.util.Collection;

/**
 * Helpers of the live pages.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Whether the collection is null or holds nothing. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
