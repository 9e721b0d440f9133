package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target

/**
 * A Glide target that no view backs: it loads at the image's own size unless one is given, and
 * keeps the request that Glide runs for it.
 */
abstract class CustomTarget<T> @JvmOverloads constructor(
    private val width: Int = Target.SIZE_ORIGINAL,
    private val height: Int = Target.SIZE_ORIGINAL
) : Target<T> {
    private var request: Request? = null

    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(width, height)
    }

    override fun removeCallback(cb: SizeReadyCallback) {
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }

    override fun getRequest(): Request? = request

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
