package com.dalveren.app.tracking.pushnotification

/** Where a notification came from: the server's push, or the app itself. */
enum class NotificationSource(val value: Int) {
    SERVER(1),
    LOCAL(2)
}
