package com.dalveren.feeds.common.imageloader;

/** Hands out the feeds' one image loader. */
public final class ImageLoaderHolder {

    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    private ImageLoaderHolder() {
    }

    public FeedImageLoader get() {
        return FeedImageLoader.ImageLoaderHolder.getImageLoader();
    }
}
