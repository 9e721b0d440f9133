package com.dalveren.app.commonbiz.baseutils.manager.image.gallery.utils

import android.graphics.BitmapFactory

class ImageSize(val width: Int, val height: Int)

object ImageSizeUtils {
    /** The image file's size in pixels, read from its header; 0 by 0 when it is no image. */
    @JvmStatic
    fun getImageSize(path: String): ImageSize {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return ImageSize(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}
