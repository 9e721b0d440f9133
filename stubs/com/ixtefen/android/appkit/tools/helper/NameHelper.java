// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools.helper;

/** Names for the app's new files. */
public final class NameHelper {
    private NameHelper() {
    }

    /** A file name's start that tells this file from earlier ones: the time in ms. */
    public static String newPrefix() {
        return String.valueOf(System.currentTimeMillis());
    }
}
