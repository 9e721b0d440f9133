package com.dalveren.app.tracking.trackingv3

import android.util.Log

/** Sends the app's v3 tracking events: an operation on a page's target, with its data. */
class TrackingV3Manager {
    val sent = ArrayList<String>()

    fun track(operation: String, page: String, target: String, data: Map<String, Any?> = emptyMap()) {
        val event = "$operation $page/$target $data"
        sent.add(event)
        Log.d("TrackingV3", event)
    }
}
