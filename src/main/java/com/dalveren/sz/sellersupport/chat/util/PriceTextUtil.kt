/*
 * Adjusts price TextViews: it shrinks text in steps until it fits one line, converts dp to pixels
 * and switches strike-through on the paint. shrinkTextToFit needs the view to be laid out already,
 * because it measures against the current width.
 */
package com.dalveren.sz.sellersupport.chat.util

import android.content.Context
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import kotlin.math.max

object PriceTextUtil {
    @JvmStatic
    fun shrinkTextToFit(priceTextView: TextView, reductionLimit: Int, stepSize: Int, context: Context) {
        try {
            val text = priceTextView.text
            val textViewWidth = priceTextView.width
            // A width of 0 means the view has not been measured yet, so nothing is resized.
            if (TextUtils.isEmpty(text) || textViewWidth == 0) {
                return
            }
            val initialSizePx = priceTextView.textSize
            // The floor is truncated to whole pixels. For example, 10sp at scale 2.625 gives
            // 26.25, which becomes 26.
            val targetSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, reductionLimit.toFloat(), context
                .resources.displayMetrics).toInt().toFloat()
            var currentSizePx = initialSizePx
            var attempts = 0
            val maxAttempts = 3
            // Runs while above the floor, for at most 3 passes. It exits early once the text
            // fits one line. With a 2sp step at density 3, size goes 42, 36, 30, then stops at 30.
            while (currentSizePx > targetSizePx && attempts < maxAttempts) {
                // This is rebuilt on every pass because setTextSize changes the view's paint, and
                // the layout measures with that paint.
                val layout = StaticLayout.Builder.obtain(
                    text, 0, text.length, priceTextView.paint, textViewWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setIncludePad(priceTextView.includeFontPadding)
                    .build()
                if (layout.lineCount <= 1) {
                    // Fits within one line, stop reducing
                    break
                }
                // The result is clamped to the floor, so the size never goes below targetSizePx.
                // The step is also truncated to whole pixels.
                currentSizePx = max((currentSizePx - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    stepSize.toFloat(), context.resources.displayMetrics).toInt()).toDouble(), targetSizePx.toDouble()).toFloat()
                priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSizePx)
                attempts++
            }
            // Apply the final size
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSizePx)
        } catch (throwable: Throwable) {
            AppLogger.d(throwable)
            ErrorReporter.report(throwable)
        }
    }

    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun setStrikeThrough(view: TextView, strikeThrough: Boolean) {
        val paint = view.paint
        if (strikeThrough) {
            // Assigning flags replaces every other paint flag, such as underline, and leaves only
            // these two.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            // false gives plain text.
            paint.flags = Paint.ANTI_ALIAS_FLAG
        }
    }
}
