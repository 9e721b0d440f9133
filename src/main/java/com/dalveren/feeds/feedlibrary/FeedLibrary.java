package com.dalveren.feeds.feedlibrary;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;

/** The feeds library as the app runs it: the application's context. */
public final class FeedLibrary {

    private static final FeedLibrary INSTANCE = new FeedLibrary();

    private FeedLibrary() {
    }

    public static FeedLibrary getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ShopeeApplication.get();
    }
}
