/*
 * Container for the timeline axis that tracks when a touch sequence ends and can hand scaling
 * gestures to a helper. Touch dispatch sets isTouch and isUp on down, up and cancel, and treats
 * any event that nobody consumed as an end. isActionUp reports that end once and then resets both
 * flags. When scaling is enabled, by the layout attribute or by setEnableScale, interception and
 * touch handling go to SSZOperateScaleHelper instead of the layout's own handling.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.sz.mediasdk.R
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZOperateScaleHelper

/**
 * 用于监听触发事件的区域
 */
class SSZTimelineAxisView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Null means nothing has been recorded since the last isActionUp; otherwise the pair reflects
     * the last down or the last end of a touch.
     */
    var isTouch: Boolean? = null
    var isUp: Boolean? = null

    var isChildrenConsume: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when {
            ev?.action == MotionEvent.ACTION_DOWN -> {
                isTouch = true
                isUp = false
            }
            ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL -> {
                isTouch = false
                isUp = true
            }
        }
        val result = super.dispatchTouchEvent(ev)
        isChildrenConsume = result
        // A down that no one consumes gets no matching up, so the touch is marked as ended here
        // rather than left open.
        if (!result) {
            isUp = true
            isTouch = false
        }
        return result
    }

    fun isActionUp() : Boolean {
        // This check is one-shot: after it returns true it resets both flags to null, so repeat
        // calls return false until another touch ends.
        return if (isTouch == false && isUp == true) {
            isTouch = null
            isUp = null
            true
        } else {
            false
        }
    }

    private val operateScaleHelper = SSZOperateScaleHelper(this)
    private var enableScale = false

    /**
     * Runs after the property initializers above, so the attribute value replaces the false
     * default.
     */
    init {
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.TimelineAxisView)
        // Reads index 0 of the TimelineAxisView styleable; scaling stays off when the attribute is
        // absent.
        enableScale = a.getBoolean(0, false)
        a.recycle()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (enableScale) {
            operateScaleHelper.onInterceptTouchEvent(event)
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (enableScale) {
            operateScaleHelper.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setEnableScale(enableScale: Boolean) {
        this.enableScale = enableScale
    }

    fun setOnScaleListener(onScaleListener: SSZOperateScaleHelper.OnScaleListener) {
        operateScaleHelper.setOnScaleListener(onScaleListener)
    }


}
