package com.dalveren.app.biz.shopeecommonbiz.commonbiz.shopeecommonbiz.imgloader

/** The image disk cache size set on this device; 0 or less leaves the image loader settings' size. */
object LocalImageCacheConfig {
    @Volatile
    private var diskCacheSize = 0L

    @JvmStatic
    fun getDiskCacheSize(): Long = diskCacheSize
}
