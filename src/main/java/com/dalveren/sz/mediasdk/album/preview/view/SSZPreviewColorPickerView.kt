/*
 * An image view that shows a vertical colour strip and turns touch positions into colours for a
 * listener. onTouchEvent reports a start on down and calls pickColorAt on down, move, up and
 * cancel. It reports an end on up or cancel. pickColorAt maps the touch's y to a row of the strip
 * bitmap and reads the pixel in that row's middle column. It reports the colour unless it is fully
 * transparent. Exceptions thrown while sampling are logged, not thrown.
 */
package com.dalveren.sz.mediasdk.album.preview.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.sz.mediasdk.mediautils.utils.MediaSdkDimens
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import com.dalveren.tw.R

/**
 * @des 颜色选择
 */
class SSZPreviewColorPickerView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    var colorPickListener: ColorPickListener? = null
    /**
     * Inset in pixels, taken from both the top and the bottom, that marks where the strip's ends
     * sit when y is mapped to a bitmap row.
     */
    var sliderPadding: Int = 0
    /**
     * Touches closer than this many pixels to the top or bottom edge are ignored.
     */
    var edgePadding: Int = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isClickable = true
        sliderPadding = (MediaSdkDimens.dp2px(5, context))
        edgePadding = (MediaSdkDimens.dp2px(6, context))
        setImageResource(R.drawable.media_sdk_preview_color_picker)
    }

    fun pickColorAt(event: MotionEvent) {
        kotlin.runCatching {
            val y = event.y.toInt()
            val height = height
            if (height > 0) {
                // Returning from runCatching here means nothing is reported for touches in the
                // edge bands.
                if (y < edgePadding || y >= height - edgePadding) {
                    return@runCatching
                }
                // Only a bitmap drawable can be sampled. Any other drawable produces no colour.
                val drawable = drawable as? BitmapDrawable ?: return@runCatching
                val bitmap = drawable.bitmap ?: return@runCatching
                val width = bitmap.width
                val bmHeight = bitmap.height
                if (width <= 0 || bmHeight <= 0) {
                    return
                }
                // 按触摸点在色条上的纵向比例取中线上的像素颜色
                val pos = ((y - sliderPadding) * 1.0f / (height - sliderPadding * 2) * bmHeight).toInt()
                // The column is always the bitmap's horizontal centre, so the x position of the
                // touch has no effect.
                val pixel = bitmap.getPixel(width / 2, pos)
                // Fully transparent pixels produce no listener call.
                if (pixel != Color.TRANSPARENT) {
                    colorPickListener?.onColorPicked(pixel)
                }
            }
        }.onFailure {
            MediaLogger.exception("MarkerMosaics", "fail to get pixel", it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        // Masking drops the pointer index bits, so actions carrying an index still match the cases
        // below.
        when (event.action.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN -> {
                colorPickListener?.onColorPickStarted()
                pickColorAt(event)
            }
            MotionEvent.ACTION_MOVE -> pickColorAt(event)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The release point is sampled once more before the end is reported, so the final
                // colour matches where the finger lifted.
                pickColorAt(event)
                colorPickListener?.onColorPickEnded()
            }
        }
        // Always consumes the event, so move and up events keep arriving after the down.
        return true
    }

    fun setOnColorPickListener(onColorPickListener: ColorPickListener) {
        colorPickListener = onColorPickListener
    }

    interface ColorPickListener {
        fun onColorPicked(@ColorInt color: Int)
        fun onColorPickStarted()
        fun onColorPickEnded()
    }
}
