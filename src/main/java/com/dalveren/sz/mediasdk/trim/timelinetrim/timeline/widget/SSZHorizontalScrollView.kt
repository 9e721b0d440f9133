/*
 * Extends the horizontal scroller to report when a fling ends and whether a touch gesture moved
 * the content. On creation it reads the base class's private scroller and that scroller's
 * isFinished method by reflection. fling marks a fling as started, and isFlingUp polls the
 * scroller so the end of each fling is reported once. Touch dispatch resets the movement state on
 * down and reports it to the scroll listener on up or cancel. In between, scroll changes and
 * moveByUser set the movement flag.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import java.lang.reflect.Method

class SSZHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Set by fling and cleared only when isFlingUp reports the end, so each fling's end is
     * reported a single time.
     */
    private var isFlingStarted = false
    private var overScroller: Any? = null
    private var isFinishedMethod: Method? = null
    private var dispatchTouchListener: OnDispatchTouchListener? = null
    private var scrollListener: OnScrollListener? = null

    /**
     * True once the content has scrolled or moveByUser was called since the last down; reset to
     * false by each down.
     */
    private var hasMove = false
    private var isFromTouch = false

    init {
        initReflect()
    }

    @SuppressLint("DiscouragedPrivateApi")
    private fun initReflect() {
        try {
            // If the field or method lookup fails, isFinishedMethod stays null and isFlingFinished
            // then reports true.
            val sField = HorizontalScrollView::class.java.getDeclaredField("mScroller")
            sField.isAccessible = true
            overScroller = sField[this]
            isFinishedMethod = sField.type.getMethod("isFinished")
            isFinishedMethod?.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        dispatchTouchListener?.onDispatchTouch(ev)
        when {
            ev?.action == MotionEvent.ACTION_DOWN -> {
                hasMove = false
                isFromTouch = true
            }
            ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL -> {
                // This is reported before super handles the up event, so any movement caused by
                // handling it, such as a fling, is not yet included.
                scrollListener?.moveChanged(hasMove, isFromTouch, ev)
                isFromTouch = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun fling(velocityX: Int) {
        super.fling(velocityX)
        isFlingStarted = true
    }

    fun isFlingFinished(): Boolean {
        return try {
            // When the lookup failed, the invoke gives null and the cast throws; every exception
            // here is treated as a finished fling.
            isFinishedMethod?.invoke(overScroller) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    fun isFlingUp(): Boolean {
        // For example, after a fling, calls made while it is still scrolling return false. The
        // first call after the scroller finishes returns true and clears the flag, so later calls
        // return false until the next fling.
        return if (isFlingStarted && isFlingFinished()) {
            isFlingStarted = false
            true
        } else {
            false
        }
    }

    fun moveByUser() {
        // Clearing isFromTouch makes the next up report the movement as not coming from the touch.
        hasMove = true
        isFromTouch = false
    }

    fun setDispatchTouchListener(listener: OnDispatchTouchListener) {
        dispatchTouchListener = listener
    }

    fun setScrollListener(listener: OnScrollListener) {
        scrollListener = listener
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        hasMove = true
        scrollListener?.onScrollChange(left, top, oldLeft, oldTop)
    }

    interface OnDispatchTouchListener {

        fun onDispatchTouch(ev: MotionEvent?)

    }

    interface OnScrollListener {

        fun onScrollChange(l: Int, t: Int, oldl: Int, oldt: Int)

        fun moveChanged(hasMove: Boolean, isFromTouch: Boolean, ev: MotionEvent) {}

    }

}
