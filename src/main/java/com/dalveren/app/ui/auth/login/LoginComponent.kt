package com.dalveren.app.ui.auth.login

import com.dalveren.app.ui.auth2.password.set.ui.SetPasswordActivity
import com.dalveren.app.ui.auth2.password.set.ui.SetPasswordPresenter

/** The login screens' component: what the screens and their views are injected from. */
interface LoginComponent {
    fun inject(activity: SetPasswordActivity)

    fun setPasswordPresenter(): SetPasswordPresenter
}
