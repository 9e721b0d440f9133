package com.dalveren.app.asm.fix.glide

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Keeps a bitmap that the image loader's pool has recycled already out of a view, where drawing
 * it would crash. Returns whether it kept the bitmap out.
 */
object GlideFixUtils {
    @JvmStatic
    fun interceptSetImageBitmap(bitmap: Bitmap, view: ImageView): Boolean = bitmap.isRecycled
}
