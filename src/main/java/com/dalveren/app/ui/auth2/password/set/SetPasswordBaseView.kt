package com.dalveren.app.ui.auth2.password.set

/** What the set-password presenter tells its view. */
interface SetPasswordBaseView {
    fun showProgress(show: Boolean)

    fun showError(message: String)

    fun onPasswordSet()
}
