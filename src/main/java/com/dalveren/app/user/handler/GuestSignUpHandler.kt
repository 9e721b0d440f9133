package com.dalveren.app.user.handler

import android.app.Activity
import android.content.Intent

/** A guest's sign-up that was interrupted to show home, and goes on from there. */
object GuestSignUpHandler {

    /** Where the guest's sign-up stands. */
    class Model {
        @JvmField
        var isHomeReady = false

        @JvmField
        var shouldContinue = false

        @JvmField
        var needAddressFlow = false
    }

    @JvmField
    var pendingModel: Model? = null

    /** Goes on with sign-up from the given step, on the sign-up screen. */
    @JvmStatic
    fun continueSignUp(step: Int, activity: Activity) {
        val intent = Intent("com.dalveren.app.GUEST_SIGN_UP").setPackage(activity.packageName).putExtra("step", step)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
