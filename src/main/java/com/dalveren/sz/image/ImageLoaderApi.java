package com.dalveren.sz.image;

import android.content.Context;

/** The short-video and live pages' image loader. */
public interface ImageLoaderApi {
    ImageRequestBuilder with(Context context);
}
