/*
 * Lets a constraint layout show a see-through rectangle with a dashed outline. Callers pass the
 * rectangle through setTransparentRect, which stores it and requests a redraw. onDraw then clears
 * that area of what the layout itself drew and strokes its border on top.
 */
package com.dalveren.live.livestreaming.feature.fastproduct

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import com.dalveren.live.livestreaming.base.view.BaseConstraintLayout
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.tw.R

class PartialTransparentConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : BaseConstraintLayout(context, attrs, defStyleAttr) {
    private val dashedPaint: Paint = Paint().apply {
        color = ResourceUtils.getColor(R.color.white_40)
        style = Paint.Style.STROKE
        strokeWidth = 1f
        // Dashes and gaps are 4 pixels each along a 1 pixel stroke.
        pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
    }
    private val clipPath: Path = Path()
    private var transparentRect: Rect = Rect()

    private val mPaint: Paint by
        lazy { Paint() }

    init {
        // CLEAR makes every pixel the paint covers transparent, whatever the paint's color.
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        mPaint.isAntiAlias = true
    }

    fun setTransparentRect(rect: Rect) {
        // The rect is kept by reference, so later changes by the caller show up only after the
        // next redraw.
        transparentRect = rect
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // An empty rect, which is the initial state, skips the clear, but the outline is still
            // stroked from its bounds.
            if(!transparentRect.isEmpty) {
                canvas.drawRect(transparentRect, mPaint)
            }
            // 按透明区域重建路径
            clipPath.reset()
            clipPath.addRect(transparentRect.left.toFloat(), transparentRect.top.toFloat(), transparentRect.right.toFloat(), transparentRect.bottom.toFloat(), Path.Direction.CW)
            // 绘制虚线路径
            canvas.drawPath(clipPath, dashedPaint)
        } catch (ignored: Throwable) {
        }
    }

}
