@file:JvmName("NotificationExt")

package com.dalveren.app.ext

import android.app.NotificationManager
import android.content.Context

/** The system's notification manager. */
fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
