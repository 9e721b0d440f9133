package com.dalveren.app.ui.auth2.password.set

import android.app.Activity

/**
 * The flow step that sets the account's password: the screen before it in the flow puts it in
 * FlowManager's state, and once the server has set the password the flow closes its screen with
 * RESULT_OK.
 */
open class SetPasswordFlow {
    var passwordSet = false

    open fun onPasswordSet(activity: Activity) {
        passwordSet = true
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
