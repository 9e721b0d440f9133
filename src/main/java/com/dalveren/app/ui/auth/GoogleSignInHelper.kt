/*
 * Stand-in for Google's sign-in, which can't be had here (README, "Stand-ins"): the sign-in's
 * answer is read from the extras that it carries.
 */
package com.dalveren.app.ui.auth

import android.content.Intent
import com.dalveren.app.google.GoogleAuthResult

class GoogleSignInHelper {
    companion object {
        /** The account of the sign-in's answer; null when it carries none (a failed sign-in). */
        fun parseResult(data: Intent?): GoogleAuthResult? {
            val token = data?.getStringExtra("idToken") ?: return null
            return GoogleAuthResult(token, data.getStringExtra("email"))
        }
    }
}
