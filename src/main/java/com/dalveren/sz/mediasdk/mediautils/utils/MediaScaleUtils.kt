package com.dalveren.sz.mediasdk.mediautils.utils

/** The shown aspect ratio (width / height) of a media, a video's rotation of 90 or 270 turning it. */
object MediaScaleUtils {
    @JvmStatic
    fun getScale(width: Int, height: Int, rotation: Int, pictureType: String?): Float {
        if (width <= 0 || height <= 0) {
            return 0f
        }
        val turned = pictureType != null && pictureType.startsWith("video") && (rotation == 90 || rotation == 270)
        return if (turned) height.toFloat() / width else width.toFloat() / height
    }
}
