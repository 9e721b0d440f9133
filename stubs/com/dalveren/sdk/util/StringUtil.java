// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** The text, or "" for none. */
    public static String safeString(String text) {
        return text != null ? text : "";
    }
}
