package com.dalveren.live.livewrapper.utils;

/** Numbers of the live pages' server answers, where a missing value counts as 0. */
public final class NumberUtil {

    private NumberUtil() {
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static long toLongValue(Long value) {
        return value == null ? 0L : value;
    }
}
