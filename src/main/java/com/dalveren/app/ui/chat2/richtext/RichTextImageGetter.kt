package com.dalveren.app.ui.chat2.richtext

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the images of a rich text into the text view that shows it. Each image stands as an empty
 * drawable until it has loaded; it is then drawn at its own size, scaled down to maxWidth (the
 * view's width when that is 0), and the view lays its text out again. With isGif an animated image
 * plays.
 */
class RichTextImageGetter(
    private val view: TextView,
    private val isGif: Boolean,
    private val maxWidth: Int
) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val image = LoadedImage()
        if (source.isNullOrEmpty()) return image
        Glide.with(view).load(source).into(object : CustomTarget<Drawable>() {
            private val redraw = object : Drawable.Callback {
                override fun invalidateDrawable(who: Drawable) {
                    view.invalidate()
                }

                override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                    view.postDelayed(what, `when` - SystemClock.uptimeMillis())
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                    view.removeCallbacks(what)
                }
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val limit = if (maxWidth > 0) maxWidth else view.width
                var width = resource.intrinsicWidth
                var height = resource.intrinsicHeight
                if (limit in 1 until width) {
                    height = height * limit / width
                    width = limit
                }
                resource.setBounds(0, 0, width, height)
                image.setBounds(0, 0, width, height)
                image.loaded = resource
                if (isGif && resource is Animatable) {
                    resource.callback = redraw
                    resource.start()
                }
                view.text = view.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                image.loaded = null
            }
        })
        return image
    }

    private class LoadedImage : Drawable() {
        var loaded: Drawable? = null

        override fun draw(canvas: Canvas) {
            loaded?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            loaded?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            loaded?.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
