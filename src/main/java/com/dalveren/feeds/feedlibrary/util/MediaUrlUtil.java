package com.dalveren.feeds.feedlibrary.util;

/** The address that a post's picture or video cover loads from. */
public final class MediaUrlUtil {

    private MediaUrlUtil() {
    }

    /** As ImageUrlUtils.getImageUrl: a URL or path as given, an image's id as its URL. */
    public static String resolve(String url) {
        return ImageUrlUtils.getImageUrl(url);
    }
}
