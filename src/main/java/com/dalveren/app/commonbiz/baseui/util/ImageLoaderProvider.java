/* The app's image loader (ImageLoaderHolder's), for the views of the common UI. */
package com.dalveren.app.commonbiz.baseui.util;

import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.ImageLoader;

public final class ImageLoaderProvider {

    private ImageLoaderProvider() {
    }

    public static ImageLoader getImageLoader() {
        return ImageLoaderHolder.INSTANCE.getImageLoader();
    }
}
