package com.dalveren.app.ui.auth2.password.set.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.password.set.SetPasswordBaseView
import com.dalveren.app.ui.auth2.password.set.SetPasswordFlow
import com.dalveren.app.ui.auth2.tracking.AuthScreens
import com.dalveren.app.ui.auth2.tracking.AuthTrackingSession
import com.dalveren.app.util.ComponentHost

/**
 * The set-password form: the new password and the button that sets it through the presenter
 * (from the screen's login component); the server's error shows under it, and once the password is
 * set the flow goes on. The flow's type, extras, request code and login state are kept for it.
 */
open class SetPasswordView(
    context: Context,
    val flow: SetPasswordFlow,
    biTracker: BiTrackerV3,
    val flowTypeId: Int?,
    val extraString1: String?,
    val extraString2: String?,
    val requestCode: Int?,
    val isLoggedIn: Boolean
) : LinearLayout(context), SetPasswordBaseView {

    val trackingSession = AuthTrackingSession(biTracker, AuthScreens.Screen.SET_PASSWORD.id)

    val presenter: SetPasswordPresenter =
        ((context as ComponentHost).getComponent() as LoginComponent).setPasswordPresenter()

    lateinit var passwordInput: EditText
    lateinit var submitButton: Button
    lateinit var errorText: TextView

    /** Shows the form anew after the screen was made again: no answer is awaited. */
    fun restoreState() {
        showProgress(false)
        errorText.visibility = View.GONE
    }

    override fun showProgress(show: Boolean) {
        submitButton.isEnabled = !show
    }

    override fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    override fun onPasswordSet() {
        flow.onPasswordSet(context as Activity)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDestroy()
    }
}
