/*
 * Creates a single ImageLoader from baseContext on first access and returns that same instance
 * afterwards, so baseContext must be set beforehand.
 */
package com.dalveren.sz.sellersupport.chat.util

import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderManager

object ImageLoaderHolder {
    lateinit var baseContext: AppContext

    private val imageLoaderLazy by lazy {
        ImageLoaderManager.with(baseContext)
    }

    val imageLoader: ImageLoader
        get() = imageLoaderLazy
}
