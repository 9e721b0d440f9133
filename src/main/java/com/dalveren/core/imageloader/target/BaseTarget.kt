package com.dalveren.core.imageloader.target

import android.graphics.drawable.Drawable

/** A target that keeps its tags and does nothing when a load starts or fails. */
abstract class BaseTarget<T> : Target<T> {
    override var oldTarget: Target<T>? = null
    private val tags = HashMap<String, Any?>()

    override fun getTag(key: String): Any? = tags[key]

    override fun setTag(key: String, tag: Any?) {
        tags[key] = tag
    }

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }
}
