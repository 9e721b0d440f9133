package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.delegate.HomeUbtReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/** Reports banner ads operations off the main thread. */
object AdsTracker {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The tracking data of a banner ad: its ads data, stamped with the click's unique id. */
    @JvmStatic
    fun createTrackingBanner(trackId: String?, adsData: JSONObject): JSONObject =
        JSONObject().put("unique_id", trackId).put("ads_data", adsData)

    suspend fun sendTracking(tracking: JSONObject, operation: Int) {
        HomeUbtReporter.instance.trackClick(JSONObject(tracking.toString()).put("ads_operation", operation))
    }
}
