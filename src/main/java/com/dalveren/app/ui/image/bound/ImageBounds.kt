/*
 * Keeps an axis-aligned rectangle for a drawable placed by a centre, per-axis scale and angle, and
 * writes each placement back into the shared BoundState so the Selectable getters read the latest
 * values. The constructor and isTouchable both go through setRect, which stores the transform and
 * recomputes the edges; the angle is stored but never moves the edges. Reads use !!, so a null
 * state, positionInfo or drawable throws.
 */
package com.dalveren.app.ui.image.bound

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import com.dalveren.app.ui.image.bound.MultiTouchController.TransformState

open class ImageBounds internal constructor(
    context: Context,
    private val state: BoundState?
) : Selectable {

    /**
     * Intrinsic size times stored scale, e.g. 200 px at scaleX 1.5 gives 300.
     */
    override fun getWidth(): Double = imageWidth * state?.positionInfo?.scaleX!!

    override fun getHeight(): Double = imageHeight * state?.positionInfo?.scaleY!!

    override fun getCenterX(): Double = state?.positionInfo?.centerX!!

    override fun getCenterY(): Double = state?.positionInfo?.centerY!!

    override fun getAngle(): Double = state?.positionInfo?.angle!!


    /**
     * Applies the position, scale and rotation of the touch point info to these bounds
     */
    override fun isTouchable(mTouchPointInfo: TransformState?, mode: Int): Boolean {
        val cX = mTouchPointInfo?.centerX!!
        val cY = mTouchPointInfo.centerY!!

        // mode bit 2 scales each axis by its own span
        val sX = if (mode and 2 != 0) {
            if (mTouchPointInfo.spanEnabled) mTouchPointInfo.spanX else 1.0
        } else {
            if (mTouchPointInfo.scaleEnabled) mTouchPointInfo.scaleX else 1.0
        }
        val sY = if (mode and 2 != 0) {
            if (mTouchPointInfo.spanEnabled) mTouchPointInfo.spanY else 1.0
        } else {
            if (mTouchPointInfo.scaleEnabled) mTouchPointInfo.scaleX else 1.0
        }
        // A disabled rotation stores angle 0, replacing any earlier angle.
        val ang = if (mTouchPointInfo.rotationEnabled) mTouchPointInfo.angle else 0.0
        return setRect(cX, cY, sX, sY, ang)
    }

    /**
     * These initializers sit above init, so they run first and init's setRect then overwrites
     * them.
     */
    private var imageWidth: Int = 0
    private var imageHeight = 0
    private var left: Double? = null
    private var top: Double? = null
    private var right: Double? = null
    private var bottom: Double? = null

    init {
        val resources = context.resources

        imageWidth = state?.drawable?.intrinsicWidth!!
        imageHeight = state.drawable?.intrinsicHeight!!
        val cX = state.positionInfo?.centerX!!
        val cY = state.positionInfo?.centerY!!
        val sX = state.positionInfo?.scaleX!!
        val sY = state.positionInfo?.scaleY!!
        val ang = state.positionInfo?.angle
        setRect(cX, cY, sX, sY, ang!!)
    }

    /**
     * Half-extents around the centre: 200x100 at centre (500, 300) and scale 1.5 give left 350,
     * top 225, right 650, bottom 375.
     */
    private fun setRect(cX: Double, cY: Double, sX: Double, sY: Double, ang: Double): Boolean {
        // half width of the scaled image
        val w = imageWidth / 2.0 * sX
        // half height of the scaled image
        val h = imageHeight / 2.0 * sY

        val l = cX - w
        val t = cY - h
        val r = cX + w
        val b = cY + h

        state?.positionInfo?.centerX = cX
        state?.positionInfo?.centerY = cY
        state?.positionInfo?.scaleX = sX
        state?.positionInfo?.scaleY = sY
        state?.positionInfo?.angle = ang

        left = l
        top = t
        right = r
        bottom = b

        return true
    }

    open fun draw(canvas: Canvas, destRect: Rect) {
        throw NullPointerException()
    }

    /**
     * toInt truncates toward zero, so 350.7 becomes 350; init always runs setRect, so the edges
     * are set after construction.
     */
    fun toRect(): Rect = Rect(left!!.toInt(), top!!.toInt(), right!!.toInt(), bottom!!.toInt())
}
