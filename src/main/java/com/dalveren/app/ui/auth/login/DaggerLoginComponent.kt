package com.dalveren.app.ui.auth.login

import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.domain.interactor.SetPasswordUseCase
import com.dalveren.app.ui.auth2.password.set.ui.SetPasswordActivity
import com.dalveren.app.ui.auth2.password.set.ui.SetPasswordPresenter
import com.dalveren.app.ui.auth2.signup.existeduser.v2relink.RelinkTrackingSession

/** The login screens' component, wired by hand on the user's component. */
class DaggerLoginComponent private constructor(private val appUserComponent: AppUserComponent) : LoginComponent {

    override fun inject(activity: SetPasswordActivity) {
        activity.relinkAccountDialogTrackingSession = dagger.Lazy { RelinkTrackingSession() }
    }

    /** A new presenter for each set-password view. */
    override fun setPasswordPresenter() = SetPasswordPresenter(appUserComponent.uiEventBus(), SetPasswordUseCase())

    class Builder {
        private var appUserComponent: AppUserComponent? = null

        fun appUserComponent(component: AppUserComponent) = apply { appUserComponent = component }

        fun activityModule(module: ActivityModule) = this

        fun build() = DaggerLoginComponent(appUserComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
