package com.dalveren.core.imageloader

/** The size and folder name of an image loader's disk cache; a null name takes the default one. */
class DiskCacheInfo private constructor(val diskCacheSize: Long, val diskCacheName: String?) {

    class Builder {
        private var diskCacheSize = 250 * 1024 * 1024L

        fun withDiskCacheSize(size: Long): Builder = apply { diskCacheSize = size }

        fun build(): DiskCacheInfo = DiskCacheInfo(diskCacheSize, null)
    }
}
