package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.content.Context

/** The chatbot's notifications, taken down when its page shows (tag "chatbot"). */
object ChatbotNotificationHelper {
    const val TAG = "chatbot"

    @JvmStatic
    fun onChatbotResumed(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.activeNotifications.filter { it.tag == TAG }.forEach { manager.cancel(it.tag, it.id) }
    }
}
