package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/** Draws the outlines of the image views that an LCP measure counted, scaled to this view. */
class LcpDebugGraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.BLUE
    }
    private var views: List<Rect> = emptyList()

    fun setData(views: List<Rect>?) {
        this.views = views.orEmpty()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val metrics = resources.displayMetrics
        canvas.save()
        canvas.scale(width.toFloat() / metrics.widthPixels, height.toFloat() / metrics.heightPixels)
        views.forEach { canvas.drawRect(it, paint) }
        canvas.restore()
    }
}
