/*
 * Provides a FrameLayout that reads a drawable, a width and an alpha from XML attributes, and
 * keeps its background transparent. It clips child drawing to its own bounds and ignores any
 * drawing errors. On detach it cancels the held animator and removes the held image view.
 */
package com.dalveren.live.livestreaming.base.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalveren.live.livestreaming.R

class ShimmerView : FrameLayout {
    /**
     * Attributes are read only when attrs is non-null. Otherwise the defaults stay: drawable 0,
     * width 100 and alpha 1.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerView)
            a.apply {
                try {
                    // indices into R.styleable.ShimmerView: 0 alpha, 1 drawable, 2 width
                    shimmerDrawableRes = getResourceId(1, 0)
                    shimmerWidth = getDimension(2, 100f)
                    shimmerAlpha = getFloat(0, 1f)
                } finally {
                    // Recycling in finally returns the TypedArray even when a read throws.
                    recycle()
                }
            }
        }
        setBackgroundColor(Color.TRANSPARENT)
    }


    var shimmerDrawableRes: Int = 0
    private var animator: ObjectAnimator? = null
    private var shimmerImage: ImageView? = null

    var shimmerWidth = 100f
    var shimmerAlpha = 1f


    override fun dispatchDraw(canvas: Canvas) {
        // runCatching swallows drawing errors. Pairing save with restoreToCount restores the
        // canvas even when child drawing throws.
        runCatching {
            val width = width
            val height = height
            val count = canvas.save()
            canvas.clipRect(0, 0, width, height)
            try {
                super.dispatchDraw(canvas)
            } finally {
                canvas.restoreToCount(count)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animator is cancelled before its reference is dropped, so it cannot keep running
        // after the view has left the window.
        animator?.cancel()
        animator = null
        removeView(shimmerImage)
        shimmerImage = null
    }
}
