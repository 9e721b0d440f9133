package com.dalveren.live.livestreaming.util

import android.app.Activity

/** Runs a task for an activity while it is alive; a gone activity cancels it. */
object ActivityTaskRunner {

    @JvmStatic
    fun run(activity: Activity, callback: Callback) {
        if (ActivityUtils.isDestroyed(activity)) callback.onCancel() else callback.onAction()
    }

    interface Callback {
        fun onAction()
        fun onCancel()
    }
}
