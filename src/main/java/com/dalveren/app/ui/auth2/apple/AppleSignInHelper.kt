/*
 * Stand-in for Sign in with Apple, which can't be had here (README, "Stand-ins"): the sign-in's
 * answer is read from the extras that it carries.
 */
package com.dalveren.app.ui.auth2.apple

import android.app.Activity
import android.content.Intent
import com.dalveren.app.apple.AppleAuthResult

class AppleSignInHelper {
    companion object {
        /** The account of a sign-in that ended RESULT_OK with a code; null otherwise. */
        fun parseResult(resultCode: Int, data: Intent?): AppleAuthResult? {
            if (resultCode != Activity.RESULT_OK) return null
            val code = data?.getStringExtra("code") ?: return null
            return AppleAuthResult(code, data.getStringExtra("email"))
        }
    }
}
