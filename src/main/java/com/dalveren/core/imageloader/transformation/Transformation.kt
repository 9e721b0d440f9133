package com.dalveren.core.imageloader.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

/** Changes a loaded bitmap to fit the size that it is shown at. */
interface Transformation {
    fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap
}

/** Scales the image to fill the size and crops what is left over. */
object CenterCrop : Transformation {
    override fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(BitmapPoolAdapter(), toTransform, outWidth, outHeight)
}

/** Scales the image down, if need be, to fit inside the size. */
object CenterInside : Transformation {
    override fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerInside(BitmapPoolAdapter(), toTransform, outWidth, outHeight)
}

/** Scales the image to fit inside the size. */
object FitCenter : Transformation {
    override fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(BitmapPoolAdapter(), toTransform, outWidth, outHeight)
}
