package com.dalveren.live.livestreaming;

import com.dalveren.live.livewrapper.utils.NullSafeUnbox;

/** Numbers that the live pages get as text from the server, the SDKs and the intents. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number in the text, or 0 when it is missing or no number (NullSafeUnbox's rule). */
    public static long safeToLong(String value) {
        return NullSafeUnbox.parseLongOrZero(value);
    }

    /** The boxed number, or 0 when it is missing. */
    public static long safeToLong(Long value) {
        return value == null ? 0L : value;
    }
}
