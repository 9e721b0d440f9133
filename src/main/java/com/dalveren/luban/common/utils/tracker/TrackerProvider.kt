package com.dalveren.luban.common.utils.tracker

import okhttp3.OkHttpClient

/** The app's tracker that the SDK's HTTP reports go through; none is handed in here. */
object TrackerProvider {
    interface Tracker {
        fun addOkHttpSslPin(builder: OkHttpClient.Builder)
    }

    @Volatile
    private var tracker: Tracker? = null

    fun getTracker(): Tracker? = tracker
}
