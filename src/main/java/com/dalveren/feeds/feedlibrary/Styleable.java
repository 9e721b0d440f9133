package com.dalveren.feeds.feedlibrary;

import com.dalveren.tw.dfpluginshopee8.R;

/** The attributes of the feeds' own views, as their layouts set them. */
public final class Styleable {

    public static final int[] StarRatingBar = R.styleable.StarRatingBar;

    private Styleable() {
    }
}
