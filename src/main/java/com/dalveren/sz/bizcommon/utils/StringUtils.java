package com.dalveren.sz.bizcommon.utils;

/** Text helpers of the business modules. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
