package com.dalveren.feeds.feedlibrary.data.module;

import com.dalveren.app.util.Regions;

/** The country that the feeds serve: this build's region. */
public final class CountryConfig {

    private CountryConfig() {
    }

    public static String getCountry() {
        return Regions.ALL.get(0);
    }
}
