package com.dalveren.feeds.feedlibrary.repostrating.util;

import java.util.Collections;
import java.util.Set;

/**
 * The feeds' features that the server's config turns on for this user, each named by its key. The
 * config comes with the user's session from the server, which can't be had here: no key is on it,
 * so each feature stands at off.
 */
public final class WhiteListUtils {

    private static final Set<String> WHITE_LIST = Collections.emptySet();

    private WhiteListUtils() {
    }

    public static boolean isInWhiteList(String key) {
        return WHITE_LIST.contains(key);
    }
}
