package com.dalveren.app.util;

import java.util.Collection;

/**
 * Helpers for lists.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
