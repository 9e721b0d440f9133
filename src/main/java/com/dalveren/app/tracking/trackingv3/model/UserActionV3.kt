package com.dalveren.app.tracking.trackingv3.model

import android.util.Log

/** A user action tracked with v3 events: [log] sends it, here to Android's log, and keeps it. */
class UserActionV3 private constructor(val event: TrackingEvent) {

    fun log() {
        val info = event.info
        logged.add(this)
        Log.d("TrackingV3", "${info.operation} ${info.pageType}/${info.targetType} ${info.data}")
    }

    companion object {
        /** The actions logged since the app started. */
        @JvmField
        val logged = ArrayList<UserActionV3>()

        @JvmStatic
        fun create(event: TrackingEvent): UserActionV3 = UserActionV3(event)
    }
}
