package com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto

import com.dalveren.addon.common.JsonUtils

/** What a call to the RTC engine ended in. */
sealed class WebRtcResult {
    class SuccessResult(@JvmField val value: Int) : WebRtcResult()

    class FailureResult(@JvmField val code: Int) : WebRtcResult()
}

class InitVirtualCallRequest(val appId: String?, val token: String?, val region: String?, val logLevel: Int,
                             val extra: String?, val channelId: String?, val uid: String?)

class JoinChannelRequest(val channelId: String?, val uid: String?, val token: String?)

class IsInChannelRequest(val channelId: String?)

class NetworkQualityRequest(val appId: String?, val channelId: String?, val token: String?, val uid: String?)

class SetConfigRequest(val key: String?, val value: String?, val type: Int)

class AuthTokenRequest(val token: String?, val appId: String?)

class TraceIdRequest(val traceId: String?)

class MicrophoneMuteRequest(val muted: Boolean)

class SpeakerMuteRequest(val muted: Boolean)

class OutputToSpeakerRequest(val enable: Boolean)

class StatusResponse(val status: Int) : JsonUtils()

class MuteStateResponse(val muted: Int)

class IsInChannelResponse(val inChannel: Boolean)
