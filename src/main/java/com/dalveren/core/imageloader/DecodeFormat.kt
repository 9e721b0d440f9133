package com.dalveren.core.imageloader

/** The pixel format that images are decoded to. */
enum class DecodeFormat {
    PREFER_RGB_565, PREFER_ARGB_8888
}
