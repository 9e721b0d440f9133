package com.dalveren.app.apm.anr

import android.app.Activity

/** Fires after delayMs: a window still hidden by NoFocusWindowOptimizer is shown again. */
class FocusFuseRunnable(private val activity: Activity, private val delayMs: Long) : Runnable {
    override fun run() {
        if (!activity.isFinishing) {
            NoFocusWindowOptimizer.restoreFocus(activity)
        }
    }
}
