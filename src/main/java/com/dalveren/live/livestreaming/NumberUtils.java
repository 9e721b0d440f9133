package com.dalveren.live.livestreaming;

/** Numbers that the live pages get as text from the server, the SDKs and the intents. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number in the text, or 0 when it is missing or no number. */
    public static long safeToLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
