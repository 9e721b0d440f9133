package com.dalveren.app.apm.anr

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import java.lang.ref.WeakReference

/**
 * Hides a launching window's decor view so it gets no focus while it is busy, and shows it again
 * once the fuse fires (FocusFuseRunnable, RestartFocusRunnable). The focus callback, if any, runs
 * when the view is shown again.
 */
object NoFocusWindowOptimizer {
    @JvmField
    var focusRestored = false

    @JvmField
    var restartFixEnabled = false

    @JvmField
    var restartFixDelay = 0

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** How long the window may stay hidden, in ms. */
    @JvmField
    var fuseDelayMs = 3000L

    private var target: WeakReference<Activity>? = null
    private var focusCallback: Runnable? = null

    @JvmStatic
    fun getFuseDelay(activity: Activity): Long = fuseDelayMs

    @JvmStatic
    fun setFocusTarget(activity: Activity, callback: Runnable?) {
        target = WeakReference(activity)
        focusCallback = callback
    }

    @JvmStatic
    fun hideDecorView(activity: Activity) {
        activity.window?.decorView?.visibility = View.INVISIBLE
    }

    /** Shows the decor view again, once: later calls do nothing until focusRestored is reset. */
    @JvmStatic
    fun restoreFocus(activity: Activity) {
        if (focusRestored) {
            return
        }
        focusRestored = true
        activity.window?.decorView?.visibility = View.VISIBLE
        if (target?.get() === activity) {
            focusCallback?.run()
        }
        focusCallback = null
    }
}
