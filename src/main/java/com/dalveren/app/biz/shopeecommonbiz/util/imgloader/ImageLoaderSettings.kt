package com.dalveren.app.biz.shopeecommonbiz.util.imgloader

/** The image loader's settings, with their values. */
object ImageLoaderSettings {
    /** The share of the screen's size that decoded images are sampled down to, in percent. */
    @JvmField
    val downSizeFactorPercent: Lazy<Number> = lazyOf(100)

    /** The size of the image disk cache in bytes: 250 MB, Glide's own default. */
    @JvmField
    val diskCacheSize: Lazy<Number> = lazyOf(250L * 1024 * 1024)
}
