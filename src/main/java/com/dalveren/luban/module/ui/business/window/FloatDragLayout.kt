/*
 * Serves as the base for a draggable overlay panel: a vertical LinearLayout with a dark background
 * and one ellipsized white message line at the top. Every ACTION_DOWN counts toward a double tap,
 * which fires callback. ACTION_MOVE moves the whole window by rewriting params and passing them to
 * WindowManager.updateViewLayout. setWindowsParams must be called with the params the view was
 * added with before any drag, because the move branch dereferences params with !!.
 */
package com.dalveren.luban.module.ui.business.window

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.common.utils.lazy.LazyUtils

@SuppressLint("ViewConstructor")
open class FloatDragLayout(context: Context) : LinearLayout(context) {
    /**
     * These are raw screen coordinates with the status bar height subtracted from y; touchX is
     * protected so subclasses can read the last pointer position.
     */
    protected var touchX = 0f
    private var touchY = 0f
    var params: WindowManager.LayoutParams? = null
    protected val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * This is where the pointer touched inside the view, so while dragging the grabbed point stays
     * under the finger instead of the window's corner jumping there.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    protected val textParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    /**
     * The value is read by reflection from the platform's internal dimension resource class. On
     * any exception it stays 0, so y coordinates are then not shifted.
     */
    private val statusBarHeight by LazyUtils.lazy {
        var result = 0
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field[obj]
            result = resources.getDimensionPixelSize(x as Int)
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }

        result
    }

    protected val messageView: TextView = TextView(context)
    var callback: View.OnClickListener? = null
    /**
     * The count rises on every press, drags included, so a drag that starts within the timeout of
     * a previous tap completes a double tap.
     */
    private var tapCount = 0
    private val doubleTapTimeout = 300 //ms
    private var lastTapTime = 0L

    init {
        orientation = VERTICAL
        setBackgroundColor(0xff5c565b.toInt())
        // Padding and the margin below are raw pixels, not dp.
        setPadding(20, 20, 20, 20)

        textParams.setMargins(0, 0, 0, 10)
        addView(messageView, textParams)
        messageView.visibility = View.VISIBLE
        messageView.textSize = 12f
        messageView.setSingleLine()
        messageView.ellipsize = TextUtils.TruncateAt.END
        messageView.setTextColor(0xffffffff.toInt())
    }

    fun setOnSmallCallback(callback: View.OnClickListener) {
        this.callback = callback
    }

    fun setWindowsParams(params: WindowManager.LayoutParams?) {
        this.params = params
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = event.x
                touchOffsetY = event.y
                val x = event.rawX
                val y = event.rawY - statusBarHeight
                touchX = event.rawX
                touchY = event.rawY - statusBarHeight

                tapCount++
                if (tapCount == 1) {
                    lastTapTime = SystemClock.uptimeMillis()
                } else if (tapCount == 2) {
                    val currentTime = SystemClock.uptimeMillis()
                    // Example: a first press at 1000 ms stores lastTapTime 1000. A second press at
                    // 1200 ms gives 200 < 300, so callback fires and the count resets. A second
                    // press at 1400 ms gives 400, so it instead becomes a new first tap stamped
                    // 1400.
                    if (currentTime - lastTapTime < doubleTapTimeout) {
                        callback?.onClick(this)
                        tapCount = 0
                        lastTapTime = 0
                    } else {
                        tapCount = 1
                        lastTapTime = currentTime
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                touchX = event.rawX
                touchY = event.rawY - statusBarHeight
                // Example: a press at local (30,10) followed by a move to raw (150,520) with a 50
                // px status bar gives touch (150,470), so the window moves to x=120, y=460.
                params!!.x = (touchX - touchOffsetX).toInt()
                params!!.y = (touchY - touchOffsetY).toInt()
                windowManager.updateViewLayout(this, params)
            }
        }
        // Consuming every event, including ACTION_DOWN, is what lets this view receive the
        // following MOVE events.
        return true
    }
}
