package com.dalveren.app.ui.home.handler

import android.app.Activity
import android.content.Intent

/** Hands a screen's results, pauses, resumes and end to the listeners that joined it. */
class LifecycleHandler {

    /** What a part of the screen hears of its lifecycle. */
    interface Listener {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}
    }

    val listeners = ArrayList<Listener>()

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        listeners.toList().forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
    }

    fun onResume() = listeners.toList().forEach { it.onResume() }

    fun onPause() = listeners.toList().forEach { it.onPause() }

    fun onDestroy() {
        listeners.toList().forEach { it.onDestroy() }
        listeners.clear()
    }
}
