/*
 * Shows a hint image once a bitmap load succeeds and hides the view when the load fails. Each
 * success posts the hide runnable to run 4000 ms later, and detaching cancels any pending hide.
 */
package com.dalveren.app.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.dalveren.app.asm.fix.glide.GlideFixUtils
import com.dalveren.core.imageloader.target.SimpleTarget

class ImageSearchHint(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {
  private val resetIntervalMs = 10 * 60 * 1000L // 10 minutes in ms
  private val displayDurationMs = 4000L
  var image: String? = null

  val hide: Runnable = HideHintRunnable(this)

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    removeCallbacks(hide)
  }

  val target: SimpleTarget<Bitmap> =
      object : SimpleTarget<Bitmap>() {

        override fun onLoadFailed(errorDrawable: Drawable?) {
          visibility = GONE
        }

        override fun onResourceReady(bitmap: Bitmap) {
          // The bitmap is set directly only when GlideFixUtils.interceptSetImageBitmap returns
          // false.
          if (!GlideFixUtils.interceptSetImageBitmap(bitmap, this@ImageSearchHint)) {
            setImageBitmap(bitmap)
          }
          visibility = VISIBLE
          // Removing the pending hide first keeps only one hide queued, so each new image gets the
          // full 4000 ms.
          removeCallbacks(hide)
          postDelayed(hide, displayDurationMs)
        }
      }

  companion object {
    const val DEFAULT_STATE = 0
  }
}
