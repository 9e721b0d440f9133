package com.dalveren.app.ui.subaccount.ui.base;

/** Lenient parsing of numbers that arrive as text. */
public final class ParseUtils {

    private ParseUtils() {
    }

    /** The number, or 0 when the text is null or no number. */
    public static long toLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
