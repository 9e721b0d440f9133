package com.dalveren.core.imageloader.target

import android.widget.ImageView

/** A target that shows the image in its view: the engine hands it each resource to show. */
abstract class ImageViewTarget<T>(val view: ImageView) : BaseTarget<T>() {
    abstract fun setResource(resource: T?)

    override fun onResourceReady(resource: T) {
    }
}
