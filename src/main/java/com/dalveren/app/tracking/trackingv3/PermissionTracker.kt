package com.dalveren.app.tracking.trackingv3

import android.app.Activity
import android.content.pm.PackageManager
import com.dalveren.app.tracking.trackingv3.model.Info
import com.google.gson.JsonObject

/** Tracks the user's answers to a screen's permission requests, one event a permission. */
object PermissionTracker {

    fun trackPermissionResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        val tracker = BiTrackerV3(System.currentTimeMillis().toString(), activity.javaClass.simpleName)
        permissions.forEachIndexed { i, permission ->
            val data = JsonObject()
            data.addProperty("permission", permission)
            data.addProperty("granted", grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED)
            tracker.trackEvent("permission_result", Info.InfoBuilder.builder().withPageType(tracker.pageType), data)
        }
    }
}
