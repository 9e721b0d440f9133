package com.dalveren.app.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** Starts a screen's intent where a screen of the app answers it. */
object IntentStarter {
    @JvmStatic
    fun start(intent: Intent, activity: Activity, options: Bundle?): Boolean {
        if (intent.`package` == null) {
            intent.setPackage(activity.packageName)
        }
        if (intent.resolveActivity(activity.packageManager) == null) {
            return false
        }
        activity.startActivity(intent, options)
        return true
    }
}
