/*
 * Drives two overlay windows, a small one and a big one, plus a list of extra controller views,
 * all through the app's WindowManager. state records which window is attached so hideAllViews
 * removes exactly that one. showSmallWindow always clears first. The small window's double tap
 * goes to ShowClickListener and the big window's to CloseClickListener, both given this manager.
 * addButtonItem fills the big window's data panel, and updateMsg keeps one text line per key in
 * its message panel. Work on the views list runs on the main dispatcher.
 */
package com.dalveren.luban.module.ui.business.window

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.dalveren.luban.api.ui.DebugButtonItem
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.module.ui.business.window.big.BigWindowView
import com.dalveren.luban.module.ui.business.window.big.PrintFpsToggleListener
import com.dalveren.luban.module.ui.business.window.big.ToggleClickListener
import com.dalveren.luban.module.ui.business.window.small.SmallWindowView
import com.dalveren.luban.threads.AppDispatchers
import com.dalveren.luban.threads.ApmThreadPool
import kotlinx.coroutines.launch

class FloatWindowManager {
    // 0: none, 1: small window shown, 2: big window shown
    @Volatile
    private var state = 0
    private var lastState: Int = 0
    /**
     * This is set by the first LCP or FULL_LOAD item, so the blank screen toggle is added only
     * once per manager.
     */
    private var hasDebugMode: Boolean = false
    /**
     * The window manager is resolved on first use, so AppContext.context must be set before any
     * window action.
     */
    private val windowManager: WindowManager by LazyUtils.lazy {
        AppContext.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    private val displayMetrics: DisplayMetrics by LazyUtils.lazy {
        DisplayMetrics().apply { windowManager.defaultDisplay.getMetrics(this) }
    }

    /**
     * Width is 280 dp in pixels; at density 2.75 that is 770 px. On a 2400 px tall screen y starts
     * at 600. The window is not focusable, so key and IME input stay with the app beneath. On O
     * and later it uses the overlay type, which needs the draw-over-apps permission.
     */
    private val smallParams by LazyUtils.lazy {
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams(
            (280 * displayMetrics.density).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.LEFT // 设置对齐方式：左上角
            x = 0 // 初始屏幕最左侧
            y = displayMetrics.heightPixels / 4 // 初始位置为屏幕高度的1/4处，可自由调整
        }
    }

    /**
     * The view is null when no app context exists. The same view and params object are reused on
     * every show.
     */
    private val smallWindow by LazyUtils.lazy {
        AppContext.context?.let {
            SmallWindowView(it).apply {
                setWindowsParams(smallParams)
                setOnSmallCallback(ShowClickListener(this@FloatWindowManager))
            }
        }
    }

    /**
     * This is a separate params object from the small one, so the two windows keep independent
     * positions.
     */
    private val bigParams by LazyUtils.lazy {
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams(
            (280 * displayMetrics.density).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.LEFT // 设置对齐方式：左上角， 不设置是居中
            x = 0 // 初始屏幕最左侧
            y = displayMetrics.heightPixels / 4 // 初始位置为屏幕高度的1/4处，可自由调整
        }
    }

    private val bigWindow by LazyUtils.lazy {
        AppContext.context?.let {
            BigWindowView(it, this).apply {
                setWindowsParams(bigParams)
                setOnBigCallback(CloseClickListener(this@FloatWindowManager))
            }
        }
    }

    /**
     * The list is mutated only inside the main-dispatcher coroutines below.
     */
    val views = ArrayList<FloatWindowController>()

    fun getBigWindow() = bigWindow

    /**
     * Removes the currently shown window and hides all registered views.
     */
    fun hideAllViews() {
        // When state is 0 nothing is removed, so calling this repeatedly is harmless to the window
        // manager.
        when (state) {
            1 -> {
                windowManager.removeView(smallWindow)
            }

            2 -> {
                windowManager.removeView(bigWindow)
            }
        }
        // state is reset at once, before the coroutine runs. The immediate dispatcher runs the
        // list work inline when already on the main thread and posts it otherwise.
        state = 0
        AppDispatchers.scope.launch(ApmThreadPool.mainThreadDispatcher.immediate) {
            views.forEach { it.hide() }
            views.clear()
        }
    }

    /*********************small windows action*******************************************************/
    fun showSmallWindow(): Boolean {
        if (LLog.isDebug) LLog.instance.d("FloatWindowManager", "showSmallFloatWin")
        var showed = false
        // Clearing first keeps a window from being added twice and also drops any extra controller
        // views.
        hideAllViews()
        try {
            windowManager.addView(smallWindow, smallParams)
            state = 1
            showed = true
        } catch (e: java.lang.Exception) {
            LLog.instance.e("FloatWindowManager", e)
        }
        return showed
    }

    /*********************big windows action********************************************************/
    fun addButtonItem(itemToAdd: DebugButtonItem, showAtTop: Boolean) {
        // Nothing happens if the big window could not be created.
        bigWindow?.apply {
            val dataPanel = this.dataPanel
            dataPanel.addItem(itemToAdd, showAtTop)
            if (!hasDebugMode && (itemToAdd.content == MonitorType.LCP.tag || itemToAdd.content == MonitorType.FULL_LOAD.tag)) {
                hasDebugMode = true
                dataPanel.addItem(
                    DebugButtonItem(
                        "open/close blank screen test",
                        ToggleClickListener(this),
                    ),
                    showAtTop = true,
                )
            }
            // hidden is checked and then set true here, so the fps log toggle is added for the
            // first FPS item only while it stays true.
            if (!hidden && itemToAdd.content == MonitorType.FPS.tag) {
                hidden = true
                dataPanel.addItem(
                    DebugButtonItem(
                        "open/close fps test log",
                        PrintFpsToggleListener(),
                    ),
                    showAtTop = true,
                )
            }
        }
    }

    fun showView(view: FloatWindowController) {
        AppDispatchers.scope.launch(ApmThreadPool.mainThreadDispatcher.immediate) {
            views.add(view)
            view.show()
        }
    }

    fun hideView(view: FloatWindowController) {
        AppDispatchers.scope.launch(ApmThreadPool.mainThreadDispatcher.immediate) {
            // Removing a view that is not in the list still calls hide on it.
            views.remove(view)
            view.hide()
        }
    }

    fun updateMsg(key: String, msg: String) {
        AppDispatchers.scope.launch(ApmThreadPool.mainThreadDispatcher.immediate) {
            getBigWindow()?.apply {
                val panel = msgPanel
                val msgViews = panel.msgViews
                // Example: updateMsg("fps","58") creates and appends a line. A later
                // updateMsg("fps","60") reuses it, so one line then shows 60.
                var view = msgViews[key]
                // create one text line per key on first use
                if (view == null) {
                    view = TextView(panel.context)
                    view.setTextColor(0xffffffff.toInt())
                    view.textSize = 12f
                    panel.container.addView(view)
                    msgViews[key] = view
                }
                view.text = msg
            }
        }
    }
}
