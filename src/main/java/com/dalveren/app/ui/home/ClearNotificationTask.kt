package com.dalveren.app.ui.home

import android.app.NotificationManager
import android.content.Context

/** Clears the app's notifications in the status bar once home is open. */
class ClearNotificationTask(private val activity: HomeActivity) : Runnable {
    override fun run() {
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancelAll()
    }
}
