package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderManager

/** The app's image loader: the one of the app's core context, which the start sets up. */
object ImageLoaderHolder {
    val imageLoader: ImageLoader
        get() = ImageLoaderManager.with(ShopeeApplication.get().appContext)
}
