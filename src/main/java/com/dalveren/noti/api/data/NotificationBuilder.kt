package com.dalveren.noti.api.data

/** Starts a notification; its fields are set on [notification]. */
class NotificationBuilder {
    @JvmField
    val notification = NotificationData()
}
