package com.dalveren.sz.luckyvideo.nativeplayer.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalveren.sz.luckyvideo.nativeplayer.data.PlayerParams
import com.dalveren.sz.luckyvideo.util.CaptureFrameHelper

/**
 * The frame that a short video page's native player plays in, over the React page, and the
 * cover that it shows until the player's first frame. A cover comes from the frames that pages
 * captured before (CaptureFrameHelper), by its URL.
 */
class NativePlayerContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var coverView: ImageView? = null

    @JvmField
    var coverShown: Boolean = false

    /** Shows the bitmap (none: an empty cover) over the player. */
    fun showCover(bitmap: Bitmap?, layoutParams: LayoutParams?) {
        val view = coverView ?: ImageView(context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            coverView = it
            addView(it, layoutParams ?: LayoutParams(-1, -1))
        }
        view.setImageBitmap(bitmap)
        view.visibility = View.VISIBLE
        coverShown = true
    }

    fun releaseCover() {
        val view = coverView ?: return
        view.setImageBitmap(null)
        removeView(view)
        coverView = null
        coverShown = false
    }

    /** Fades from one alpha to the other, then runs the callback. */
    fun fadeOut(toAlpha: Float, fromAlpha: Float, duration: Long, callback: Runnable) {
        alpha = fromAlpha
        animate().alpha(toAlpha).setDuration(duration).withEndAction(callback).start()
    }

    /** The cover of the URL, shown; first the frame, then the cover, or null when there is none. */
    fun loadCover(url: String?, params: PlayerParams): Pair<Bitmap?, Bitmap?>? =
        loadLayoutCover(url, null)

    fun loadLayoutCover(url: String?, layoutParams: LayoutParams?): Pair<Bitmap?, Bitmap?>? {
        val bitmap = (if (url.isNullOrEmpty()) null else CaptureFrameHelper.bitmapCache.get(url)) ?: return null
        showCover(bitmap, layoutParams)
        return Pair(bitmap, bitmap)
    }

    /** As loadCover, and the provider keeps the cover for the player. */
    fun captureCover(provider: CoverSnapshotProvider, url: String?, params: PlayerParams): Pair<Bitmap?, Bitmap?>? =
        loadCover(url, params)?.also { provider.cover = it.second }

    fun captureLayoutCover(provider: CoverSnapshotProvider, params: PlayerParams, layoutParams: LayoutParams): Pair<Bitmap?, Bitmap?>? =
        loadLayoutCover(params.getCoverUrl(), layoutParams)?.also { provider.cover = it.second }
}
