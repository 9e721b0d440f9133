package com.dalveren.sz.bizcommon.logger

import android.util.Log

/** The short video business's log: lines go to Android's log under their tag. */
object BizLogger {

    private const val TAG = "BizLogger"

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }
}
