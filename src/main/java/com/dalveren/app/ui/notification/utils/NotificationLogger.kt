package com.dalveren.app.ui.notification.utils

import android.util.Log

/** The log of the notifications that the app receives. */
object NotificationLogger {

    fun log(message: String) {
        Log.i("Notification", message)
    }

    /** key=value pairs, comma-separated, in the map's order. */
    fun format(data: Map<*, *>): String = data.entries.joinToString(", ") { "${it.key}=${it.value}" }
}
