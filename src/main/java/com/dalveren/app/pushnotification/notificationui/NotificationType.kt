package com.dalveren.app.pushnotification.notificationui

/** How a push shows: a normal notification, or a persistent one that stays, such as a call. */
enum class NotificationType(val value: Int) {
    Normal(0),
    Persistent(1)
}
