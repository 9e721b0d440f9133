package com.dalveren.core.imageloader

/** How a loaded image is scaled to the requested size. */
enum class ImageScaleType {
    CENTER_INSIDE, CENTER_CROP, FIT_CENTER
}
