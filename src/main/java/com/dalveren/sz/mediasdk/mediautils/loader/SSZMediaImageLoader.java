package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

/** The media SDK's image loader for a page: Glide's. */
public class SSZMediaImageLoader {
    private final Context context;

    private SSZMediaImageLoader(Context context) {
        this.context = context;
    }

    public static SSZMediaImageLoader with(Context context) {
        return new SSZMediaImageLoader(context);
    }

    /** Drops the images kept in memory. */
    public void clearMemory() {
        Glide.get(context).clearMemory();
    }
}
