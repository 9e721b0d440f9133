package com.dalveren.app.pushnotification.notificationui

/** Makes a push's text plain for a notification: no markup, no line breaks. */
object NotificationTextSanitizer {

    @JvmStatic
    fun sanitize(text: String?): String? =
        text?.replace(Regex("<[^>]*>"), "")?.replace(Regex("\\s*\\n\\s*"), " ")?.trim()
}
