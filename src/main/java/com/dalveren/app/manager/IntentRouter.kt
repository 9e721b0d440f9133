package com.dalveren.app.manager

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.dalveren.app.ui.home.HomeActivity_

/**
 * Routes the intent that started the entry screen to the screen that handles it: an intent for
 * another screen of the app keeps its target; the launcher intent, or one with no target, goes to
 * the home screen, which handles its deep link.
 */
class IntentRouter private constructor() {

    fun handleIntent(intent: Intent, activity: Activity) {
        val target = intent.component
        if (target == null || target.className == activity.javaClass.name) {
            intent.component = ComponentName(activity.packageName, HomeActivity_::class.java.name)
        }
    }

    companion object {
        @JvmField
        val instance = IntentRouter()
    }
}
