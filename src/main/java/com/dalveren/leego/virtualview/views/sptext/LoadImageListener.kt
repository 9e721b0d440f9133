/*
 * Turns ImageLoader callbacks into a coroutine result: the first callback resumes the continuation
 * with a Drawable, or null on failure, and the isActive checks skip any later or post-cancellation
 * callback.
 */
package com.dalveren.leego.virtualview.views.sptext

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LoadImageListener(
    private val cont: CancellableContinuation<Drawable?>,
    private val view: SPTextView,
    private val imageSrc: String) : ImageLoader.Listener {

    override fun onImageLoadFailed() {
        if (cont.isActive) {
            cont.resume(null)
        }
    }

    /**
     * A bitmap is wrapped in a BitmapDrawable built with the view's resources; a null bitmap
     * resumes with null, the same as a failure.
     */
    override fun onImageLoadSuccess(bitmap: Bitmap?) {
        if (cont.isActive) {
            cont.resume(bitmap?.let { BitmapDrawable(view.resources, it) })
        }
    }

    override fun onImageLoadSuccess(drawable: Drawable?) {
        if (cont.isActive) {
            cont.resume(drawable)
        }
    }
}
