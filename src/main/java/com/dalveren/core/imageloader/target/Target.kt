package com.dalveren.core.imageloader.target

import android.graphics.drawable.Drawable

/** Receives the image that a request loads. */
interface Target<T> {
    /** The target that this one takes over from, whose tags it may read. */
    var oldTarget: Target<T>?

    fun getTag(key: String): Any?

    fun setTag(key: String, tag: Any?)

    fun onLoadStarted(placeholder: Drawable?)

    fun onLoadFailed(errorDrawable: Drawable?)

    fun onResourceReady(resource: T)
}
