/*
 * Fills everything outside a rectangular viewfinder hole with the mask color. Nothing is drawn
 * until setMaskPosition supplies all four edges, because they start as NaN.
 */
package com.dalveren.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.dalveren.tw.R

class ViewfinderMaskView(context: Context) : View(context, null, 0) {

    private var maskLeft = Float.NaN
    private var maskTop = Float.NaN
    private var maskRight = Float.NaN
    private var maskBottom = Float.NaN

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.viewfinder_mask)
        style = Paint.Style.FILL
    }

    /**
     * Any edge still NaN hides the whole mask.
     */
    private val hasMaskPosition: Boolean
        get() = !(maskLeft.isNaN() || maskRight.isNaN() || maskTop.isNaN() || maskBottom.isNaN())

    /** Sets the viewfinder hole that the mask leaves clear, in this view's pixels. */
    fun setMaskPosition(left: Float, top: Float, right: Float, bottom: Float) {
        maskLeft = left
        maskTop = top
        maskRight = right
        maskBottom = bottom
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (hasMaskPosition) {
            // cut out the viewfinder region
            canvas.drawRect(0F, 0F, maskRight, maskTop, maskPaint)
            canvas.drawRect(maskRight, 0F, canvas.width.toFloat(), maskBottom, maskPaint)
            canvas.drawRect(
                maskLeft,
                maskBottom,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                maskPaint
            )
            canvas.drawRect(0F, maskTop, maskLeft, canvas.height.toFloat(), maskPaint)
        }
    }
}
