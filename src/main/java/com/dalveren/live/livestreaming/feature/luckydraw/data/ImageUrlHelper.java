package com.dalveren.live.livestreaming.feature.luckydraw.data;

import com.dalveren.feeds.feedlibrary.util.ImageUrlUtils;

/** The address that a live page's image loads from, on the app's image server as the feeds' are. */
public final class ImageUrlHelper {

    private ImageUrlHelper() {
    }

    public static String getImageUrl(String url) {
        return ImageUrlUtils.getImageUrl(url);
    }
}
