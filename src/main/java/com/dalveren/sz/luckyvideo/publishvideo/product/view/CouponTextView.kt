/*
 * Text view outlined as a coupon, with stroked circle notches along the left and right edges,
 * quarter-arc corners, and lines along the top and bottom. onSizeChanged works out how many holes
 * fit, the vertical padding that centres them, and the corner rectangles. onDraw draws from those
 * fields. The stroke colour comes from the styled attributes or from setBolderColor.
 */
package com.dalveren.sz.luckyvideo.publishvideo.product.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.R

class CouponTextView : RobotoTextView {
    /**
     * Stays 0 until onSizeChanged runs, so no holes are drawn before layout.
     */
    private var circleCount = 0
    private var padding = 0f
    private var bolderColor = Color.BLACK
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The corner rectangles are empty until onSizeChanged sizes them from the padding.
     */
    private var cornerTopLeft = RectF(0f, 0f, 0f, 0f)
    private var cornerTopRight = RectF(0f, 0f, 0f, 0f)
    private var cornerBottomLeft = RectF(0f, 0f, 0f, 0f)
    private var cornerBottomRight = RectF(0f, 0f, 0f, 0f)
    private var holeSpacing = 0f
    private var holeRadius = 0f

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CouponTextView)
        holeSpacing = array.getFloat(1, 0f)
        holeRadius = array.getFloat(2, 0f)
        bolderColor = array.getColor(0, Color.BLACK)
        array.recycle()
        paint.isDither = true
        paint.color = bolderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.strokeWidth = 2f
        for (i in 0 until circleCount) {
            // The first hole centre sits at padding + radius, and each later one is a diameter
            // plus the spacing lower.
            val y = padding + holeRadius + (2 * holeRadius + holeSpacing) * i
            // Circles are centred on x = 0 and x = width, so half of each lies outside the view
            // and shows as a notch.
            canvas.drawCircle(0f, y, holeRadius, paint)
            canvas.drawCircle(width.toFloat(), y, holeRadius, paint)
        }
        // Each arc covers 90 degrees starting at its corner's angle, for example 180 to 270 for
        // the top left.
        canvas.drawArc(cornerTopLeft, 180f, 90f, false, paint)
        canvas.drawArc(cornerTopRight, 270f, 90f, false, paint)
        canvas.drawArc(cornerBottomLeft, 90f, 90f, false, paint)
        canvas.drawArc(cornerBottomRight, 0f, 90f, false, paint)
        // The edge lines are thicker than the arcs and holes.
        paint.strokeWidth = 3f
        canvas.drawLine(padding, 0f, width - padding, 0f, paint)
        canvas.drawLine(
            padding,
            height.toFloat(),
            width - padding,
            height.toFloat(),
            paint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // If the view is too short for even one hole, the previous layout values are kept.
        if (h < 2 * holeRadius) {
            return
        }
        // For example, with radius 5 and spacing 4: h = 16 gives one hole with padding 3. h = 100
        // gives 100 / 14 = 7 holes spanning 94, so padding is 3.
        if (h < 4 * holeRadius + holeSpacing) {
            circleCount = 1
            padding = (h - 2 * holeRadius) / 2
        } else {
            circleCount = (h / (2 * holeRadius + holeSpacing)).toInt()
            padding = (h - ((2 * holeRadius + holeSpacing) * circleCount - holeSpacing)) / 2
        }
        // The corner arcs have radius equal to the padding, so they meet the edge lines, which
        // start padding in from each side.
        cornerTopLeft = RectF(0f, 0f, padding * 2, padding * 2)
        cornerTopRight = RectF(
            w.toFloat() - padding * 2,
            0f,
            w.toFloat(),
            padding * 2
        )
        cornerBottomLeft = RectF(
            0f,
            h.toFloat() - padding * 2,
            padding * 2,
            h.toFloat()
        )
        cornerBottomRight =
            RectF(
                w.toFloat() - padding * 2,
                h.toFloat() - padding * 2,
                w.toFloat(),
                h.toFloat()
            )
    }

    /**
     * Updates the paint immediately and requests a redraw.
     */
    fun setBolderColor(color: Int) {
        bolderColor = color
        paint.color = color
        invalidate()
    }
}
