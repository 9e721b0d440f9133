package com.dalveren.app.user.handler

import android.app.Activity
import android.view.View
import com.dalveren.app.user.handler.AuthRedirectHandler.pendingRedirect

/** Continues the pending auth flow just before home's first frame, once. */
class ContinueFlowRunnable(private val activity: Activity, private val decorView: View) : Runnable {
    override fun run() {
        val type = pendingRedirect?.scenarioInfo?.getScenario()?.getType() ?: return
        pendingRedirect = null
        GuestSignUpHandler.continueSignUp(0, activity)
        com.dalveren.app.util.tracker.UserEngineTracker.flowTracker().log("continueFlow done $type")
    }
}
