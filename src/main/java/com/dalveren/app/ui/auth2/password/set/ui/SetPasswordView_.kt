package com.dalveren.app.ui.auth2.password.set.ui

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.password.set.SetPasswordFlow
import com.dalveren.tw.R

/** The set-password form as it is built in code: onFinishInflate makes its views and joins the presenter. */
class SetPasswordView_(
    context: Context,
    flow: SetPasswordFlow,
    biTracker: BiTrackerV3,
    flowTypeId: Int?,
    extraString1: String?,
    extraString2: String?,
    requestCode: Int?,
    isLoggedIn: Boolean
) : SetPasswordView(context, flow, biTracker, flowTypeId, extraString1, extraString2, requestCode, isLoggedIn) {

    public override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        passwordInput = EditText(context).apply {
            id = R.id.set_password_input
            setHint(R.string.sp_set_password_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        errorText = TextView(context).apply {
            id = R.id.set_password_error
            visibility = View.GONE
        }
        submitButton = Button(context).apply {
            id = R.id.set_password_button
            setText(R.string.sp_set_password_button)
            setOnClickListener { presenter.setPassword(passwordInput.text.toString()) }
        }
        addView(passwordInput)
        addView(errorText)
        addView(submitButton)
        presenter.flow = flow
        presenter.attach(this)
    }
}
