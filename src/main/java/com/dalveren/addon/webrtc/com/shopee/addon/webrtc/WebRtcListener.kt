package com.dalveren.addon.webrtc.com.shopee.addon.webrtc

/** Told of the RTC engine's events and of the end of a network probe. */
interface WebRtcListener {
    fun onEvent(eventType: Int, code: Int, channelId: String?, params: Any?)

    fun onDetectNetWorkComplete(networkOk: Boolean, result: String?)
}
