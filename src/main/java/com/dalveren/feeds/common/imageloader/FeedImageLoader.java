package com.dalveren.feeds.common.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The feeds' image loader: an image load is Glide's request, made for the context that shows it. */
public class FeedImageLoader {

    public static final FeedImageLoader instance = new FeedImageLoader();

    /** The feeds' one image loader. */
    public FeedImageLoader getLoader() {
        return ImageLoaderHolder.getImageLoader();
    }

    public RequestManager with(Context context) {
        return Glide.with(context);
    }

    /** Holds the feeds' one image loader. */
    public static final class ImageLoaderHolder {

        private static final FeedImageLoader LOADER = new FeedImageLoader();

        private ImageLoaderHolder() {
        }

        public static FeedImageLoader getImageLoader() {
            return LOADER;
        }
    }
}
