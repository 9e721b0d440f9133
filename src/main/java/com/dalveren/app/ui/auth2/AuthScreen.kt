package com.dalveren.app.ui.auth2

/** A screen of the sign-up and login flows, named in their tracking. */
interface AuthScreen {
    fun getScreenName(): String
}
