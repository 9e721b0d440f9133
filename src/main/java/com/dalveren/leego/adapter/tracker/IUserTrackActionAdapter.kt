package com.dalveren.leego.adapter.tracker

import com.google.gson.JsonObject

/** Sends the tracking data of a user's action on a DRE view (such as the scroll-to-top button) to the app's tracker. */
interface IUserTrackActionAdapter {
    fun trackActions(trackingInfo: JsonObject)
}
