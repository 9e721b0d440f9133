/*
 * Applies a requested status bar style on the UI thread and reports success or error back through
 * the bridge.
 */
package com.dalveren.addon.statusbar.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest

class StatusBarStyleRunnable(
    val bridge: ConfigureStatusBarBridge,
    val context: Context,
    val request: StatusBarStyleRequest): Runnable {

    override fun run() {
        try {
            // The cast holds because ConfigureStatusBarBridge posts this runnable only when its
            // context is an Activity.
            bridge.getStatusBarProvider().setStatusBarStyle(request.style, context as Activity)
            bridge.sendResponse(AddonResponses.success())
        } catch (e: Exception) {
            // Any exception becomes error code 1 with its message, or an empty string when the
            // message is null.
            bridge.sendResponse(AddonResponses.error(1, e.message ?: ""))
        }
    }
}
