package com.dalveren.feeds.feedlibrary.data.module;

import com.dalveren.app.util.Regions;

/** The country that the feeds serve: this build's region. */
public final class CountryConfig {

    private CountryConfig() {
    }

    public static String getCountry() {
        return Regions.ALL.get(0);
    }

    /** The URL that a post's image or cover loads from (see ImageUrlUtils). */
    public static String getImageUrl(String url) {
        return com.dalveren.feeds.feedlibrary.util.ImageUrlUtils.getImageUrl(url);
    }
}
