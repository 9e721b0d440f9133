package com.dalveren.sz.luckyvideo.util

import android.graphics.Bitmap
import android.util.LruCache

/** The frames captured from players, kept by their file path or URL for the next page's cover. */
object CaptureFrameHelper {
    @JvmField
    val bitmapCache = LruCache<String, Bitmap>(8)
}
