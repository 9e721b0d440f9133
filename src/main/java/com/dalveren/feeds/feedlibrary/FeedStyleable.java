package com.dalveren.feeds.feedlibrary;

import com.dalveren.tw.dfpluginshopee8.R;

/** The attributes of the feeds' toggle button, as its layouts set them. */
public final class FeedStyleable {

    public static final int[] ToogleButton = R.styleable.ToogleButton;

    private FeedStyleable() {
    }
}
