package com.dalveren.app.ui.auth2.tracking

/** The auth flows' screens by their tracking names. */
object AuthScreens {
    enum class Screen(val id: String) {
        SET_PASSWORD("set_password")
    }
}
