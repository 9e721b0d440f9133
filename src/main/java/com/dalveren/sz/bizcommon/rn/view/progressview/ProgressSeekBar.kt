package com.dalveren.sz.bizcommon.rn.view.progressview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.SeekBar
import kotlin.math.abs

/**
 * The player's progress bar. It tells its touch listener when a finger goes down on it and when
 * the finger lets go. A bar that is not tappable moves only when the finger drags it, not to the
 * point a tap touches; draggable style 0 takes no touches at all.
 */
open class ProgressSeekBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    SeekBar(context, attrs, defStyleAttr) {

    interface TouchListener {
        fun onDown(seekBar: SeekBar?)

        fun onRelease(seekBar: SeekBar?)
    }

    private var touchListener: TouchListener? = null
    private var tappable = true
    private var draggableStyle = 1
    private var dragging = false
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setTouchListener(listener: TouchListener?) {
        touchListener = listener
    }

    fun setTappable(tappable: Boolean) {
        this.tappable = tappable
    }

    fun setDraggableStyle(style: Int) {
        draggableStyle = style
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (draggableStyle == 0 || !isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                dragging = tappable
                touchListener?.onDown(this)
                if (dragging) {
                    super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.x - downX) > touchSlop) {
                    // The drag starts here, as if the finger had gone down at this point.
                    dragging = true
                    val down = MotionEvent.obtain(event)
                    down.action = MotionEvent.ACTION_DOWN
                    super.onTouchEvent(down)
                    down.recycle()
                }
                if (dragging) {
                    super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    super.onTouchEvent(event)
                }
                dragging = false
                touchListener?.onRelease(this)
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }
}
