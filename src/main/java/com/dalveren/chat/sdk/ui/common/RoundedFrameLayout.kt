/*
 * Clips a frame layout's content to a rounded rectangle and can draw a stroke along that outline.
 * The corner radius, stroke width and stroke colour come from styled attributes and can be changed
 * later through properties. Each change rebuilds the shared clip path and redraws. The path uses
 * bounds that onSizeChanged keeps equal to the view size, and both draw passes clip to it.
 */
package com.dalveren.chat.sdk.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.graphics.withClip
import com.dalveren.chat.sdk.StyleableResources

open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)  {

    private val clipPath = Path()

    /**
     * Stays zero-sized until the first onSizeChanged, so before layout the clip path encloses no
     * area.
     */
    private val bounds = RectF()

    /**
     * Setting any of these three properties rebuilds the path and invalidates, so changes made at
     * runtime show on the next frame.
     */
    var cornerRadius = 0f
        set(value) {
            field = value
            updateClipPath()
            invalidate()
        }

    var strokeWidth = 0f
        set(value) {
            field =  value
            strokePaint.strokeWidth = value
            updateClipPath()
            invalidate()
        }

    var strokeColor = 0
        set(value) {
            field = value
            strokePaint.color = value
            updateClipPath()
            invalidate()
        }

    /**
     * Must be declared before the init block: properties initialise in order, and the setters
     * called from init write to this paint.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
        strokeWidth = 0f
    }

    init {
        // Each value goes through its property setter, so the paint and the path are updated at
        // once.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.RoundedFrameLayout, 0, 0)
        cornerRadius = typedArray.getDimension(2, 0f)
        strokeWidth = typedArray.getDimension(4, 0f)
        strokeColor = typedArray.getColor(3, Color.TRANSPARENT)
        typedArray.recycle()
    }

    private fun updateClipPath() {
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The stroke is centred on the clip path, so the half outside the rounded edge is clipped
        // and only the inner half of strokeWidth shows.
        canvas.withClip(clipPath) {
            super.dispatchDraw(this)
            // Draw the stroke outline
            if (strokeWidth > 0 && strokeColor != Color.TRANSPARENT) {
                drawPath(clipPath, strokePaint)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.withClip(clipPath) {
            super.draw(this)
            // Draw the stroke outline
            if (strokeWidth > 0 && strokeColor != Color.TRANSPARENT) {
                drawPath(clipPath, strokePaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 200x100 view with cornerRadius 16, the path becomes a 200x100 rectangle with 16px
        // rounded corners.
        bounds.left = 0f
        bounds.top = 0f
        bounds.right = w.toFloat()
        bounds.bottom = h.toFloat()
        updateClipPath()
    }
}
