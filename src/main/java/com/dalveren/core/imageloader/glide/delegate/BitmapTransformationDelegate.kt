package com.dalveren.core.imageloader.glide.delegate

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.dalveren.core.imageloader.transformation.Transformation
import java.security.MessageDigest

/** Runs one of the image loader's transformations as Glide's bitmap transformation. */
class BitmapTransformationDelegate(private val transformation: Transformation) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        transformation.transform(toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(transformation.javaClass.name.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BitmapTransformationDelegate && other.transformation == transformation

    override fun hashCode(): Int = transformation.hashCode()
}
