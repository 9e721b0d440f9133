package com.dalveren.addon.webrtc

import android.content.Context
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.WebRtcListener
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.WebRtcResult

/** The virtual call's RTC engine, as the VirtualCall module drives it. */
interface WebRtcProvider {
    /** Told of the engine's events and network probes. */
    val listeners: MutableList<WebRtcListener>

    fun initVirtualCall(context: Context, appId: String?, token: String?, region: String?, logLevel: Int,
                        extra: String?, channelId: String?, uid: String?): WebRtcResult

    fun unInitVirtualCall(context: Context): WebRtcResult

    fun setConfig(context: Context, key: String?, value: String?, type: Int): WebRtcResult

    fun setVirtualCallAuthToken(token: String?, appId: String?): WebRtcResult

    fun setTraceId(traceId: String?)

    fun joinChannel(context: Context, channelId: String?, uid: String?, token: String?): WebRtcResult

    fun leaveChannel(): WebRtcResult

    fun isInChannel(channelId: String?): Boolean

    /** SuccessResult's value: 1 when muted, else 0. */
    fun getMicrophoneMute(): WebRtcResult

    fun setMicrophoneMute(muted: Boolean): WebRtcResult

    /** SuccessResult's value: 1 when muted, else 0. */
    fun getSpeakerMute(): WebRtcResult

    fun setSpeakerMute(muted: Boolean): WebRtcResult

    fun setOutputToSpeaker(enable: Boolean): WebRtcResult

    fun detectNetworkQuality(appId: String?, channelId: String?, token: String?, uid: String?): WebRtcResult

    fun stopDetectNetworkQuality(): WebRtcResult
}
