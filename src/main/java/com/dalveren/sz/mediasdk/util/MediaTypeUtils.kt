package com.dalveren.sz.mediasdk.util

/** The album's media types: 1 photos, 2 videos, 3 both. */
object MediaTypeUtils {
    @JvmStatic
    fun isAllType(mediaType: Int): Boolean = mediaType == 3

    @JvmStatic
    fun isImageOnly(mediaType: Int): Boolean = mediaType == 1
}
