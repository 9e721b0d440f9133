package com.dalveren.shopeetracker.utils

import android.util.Log

/**
 * The tracking SDK's log, written to logcat under one tag.
 */
object Logger {
    private const val TAG = "ShopeeTracker"

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message.orEmpty())
    }

    @JvmStatic
    fun debug(tag: String, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    @JvmStatic
    fun debug(e: Throwable) {
        Log.d(TAG, e.toString(), e)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(e: Throwable) {
        Log.e(TAG, e.toString(), e)
    }
}
