package com.ixbevo.basesdk.util

import android.util.Log

/** The SDK's log, on Android's log under the tag "SPPSDK". */
object SdkLogger {

    private const val TAG = "SPPSDK"

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(TAG, "[$tag] $message")
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.toString(), error)
    }
}
