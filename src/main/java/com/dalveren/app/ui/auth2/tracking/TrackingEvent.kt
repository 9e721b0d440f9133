package com.dalveren.app.ui.auth2.tracking

/** The events that an auth screen's tracking is sent under. */
enum class TrackingEvent(val id: String) {
    FORGOT_PASSWORD_IN_LOGGED_IN("forgot_password_in_logged_in")
}
