package com.dalveren.core.imageloader

/** Which forms of a loaded image go to the disk cache; DEFAULT lets the engine choose. */
enum class DiskCacheStrategy {
    NONE, DEFAULT, ALL, DATA, RESOURCE
}
