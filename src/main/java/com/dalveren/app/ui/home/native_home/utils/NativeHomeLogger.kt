package com.dalveren.app.ui.home.native_home.utils

import android.util.Log

/** The native home's log; launch phases go under their own type. */
object NativeHomeLogger {
    enum class LogType {
        NORMAL,
        LAUNCH_PROCESS
    }

    @JvmStatic
    @JvmOverloads
    fun log(message: String, type: LogType = LogType.NORMAL) {
        Log.i("NativeHome", "[$type] $message")
    }
}
