package com.dalveren.feeds.feedlibrary.util;

import com.dalveren.sz.endpoint.ImgUrlHelper;

/** The address an image of the feeds loads from. */
public final class ImageUrlUtils {

    /** The business whose image server serves the feeds' images. */
    private static final int IMAGE_BIZ = 0;

    private ImageUrlUtils() {
    }

    /**
     * A URL or a file's path as given; an image's id becomes its URL on the image server that the
     * endpoint data names.
     */
    public static String getImageUrl(String url) {
        if (url == null || url.contains("/")) {
            return url;
        }
        return ImgUrlHelper.buildUrl(url, IMAGE_BIZ, "", true);
    }
}
