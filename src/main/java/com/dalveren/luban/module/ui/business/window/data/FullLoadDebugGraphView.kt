/*
 * Draws a debug chart of two rectangle lists over a white band a third of the screen tall.
 * Rectangles are outlined in black and adjustedRectangles in blue, inside a bordered frame that
 * fills the middle third of the screen width. Callers set the public lists, and onDraw paints them
 * in coordinates relative to that frame.
 */
package com.dalveren.luban.module.ui.business.window.data

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalveren.luban.common.utils.screen.ScreenUtils

class FullLoadDebugGraphView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {

    private val borderPaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = 5f
        style = Paint.Style.STROKE
    }
    val rectPaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }
    val rectAdjPaint = Paint().apply {
        color = Color.BLUE
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }
    val graphBgPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val screenWidth = ScreenUtils().width
    private val graphHeight = ScreenUtils().height / 3
    private val graphBorderRect = Rect(0, 0, screenWidth, graphHeight)
    private val graphRect = Rect(0, 0, screenWidth / 3, graphHeight)

    var rectangles: ArrayList<Rect>? = null
    var adjustedRectangles: ArrayList<Rect>? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawing is skipped only when both lists are null; if either one is set, the background
        // and the frame are drawn.
        rectangles ?: adjustedRectangles ?: return

        canvas.save()

        canvas.drawRect(graphBorderRect, graphBgPaint)
        // Moves the origin to x = screenWidth / 3 and y = 5, so on a 1080 px screen the frame
        // spans x 360 to 720 and every listed rectangle is shifted by the same amount.
        canvas.translate(screenWidth * 2f / 6, 5f) // 获取图表矩形的起点坐标
        canvas.drawRect(graphRect, borderPaint)
        rectangles?.forEach {
            canvas.drawRect(it, rectPaint)
        }
        adjustedRectangles?.forEach {
            canvas.drawRect(it, rectAdjPaint)
        }

        canvas.restore()
    }
}
