package com.dalveren.multifunctionalcamera.log

import android.util.Log

/** The multifunctional camera's log. */
object Logger2 {

    private const val TAG = "MultiFunCamera"

    @JvmStatic
    fun error(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
