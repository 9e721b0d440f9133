package com.dalveren.core.imageloader.glide.util

import com.dalveren.core.imageloader.DiskCacheInfo
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.Interceptor

/** An engine's settings: its own config's first, then the default config's. */
class CombinePriorityConfig(config: ImageLoaderConfig?, defaultConfig: ImageLoaderConfig?) {
    val interceptor: Interceptor? = config?.interceptor ?: defaultConfig?.interceptor
    val diskCacheInfo: DiskCacheInfo? = config?.diskCacheInfo ?: defaultConfig?.diskCacheInfo
}
