package com.dalveren.app.application.shopeetask

import android.util.Log

/** Reports a task's failure to the monitor of the feature it belongs to. */
object TaskErrorReporter {

    /** A feature's monitor, which counts its failures. */
    interface Monitor {
        fun onError(where: String, error: Throwable)
    }

    @JvmStatic
    fun report(where: String, error: Throwable, monitor: Monitor) {
        Log.w("TaskErrorReporter", where, error)
        monitor.onError(where, error)
    }
}
