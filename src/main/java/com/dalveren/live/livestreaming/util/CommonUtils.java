package com.dalveren.live.livestreaming.util;

import java.util.Collection;

/** Checks for the empty values of the live pages' data. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
