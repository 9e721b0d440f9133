package com.dalveren.core.imageloader

/** Where a loaded image came from. */
enum class DataSource {
    DATA_DISK_CACHE, REMOTE, LOCAL, MEMORY_CACHE, RESOURCE_DISK_CACHE
}
