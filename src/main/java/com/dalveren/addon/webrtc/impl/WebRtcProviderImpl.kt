package com.dalveren.addon.webrtc.impl

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import com.dalveren.addon.webrtc.WebRtcProvider
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.WebRtcListener
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.WebRtcResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the virtual call's RTC engine, which can't be had here (see README, "Stand-ins"):
 * it keeps the session's state (initialised, the channel joined, token, trace id, settings) and
 * sends no media. The microphone, the speaker output and the network are the system's.
 */
class WebRtcProviderImpl(context: Context) : WebRtcProvider {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override val listeners: MutableList<WebRtcListener> = CopyOnWriteArrayList()

    private var appId: String? = null
    private var token: String? = null
    private var traceId: String? = null
    private var channelId: String? = null
    private var speakerMuted = false
    private val config = HashMap<String, String?>()

    private fun initialised(): Boolean = appId != null

    private fun ok(value: Int = 0) = WebRtcResult.SuccessResult(value)

    private fun notInitialised() = WebRtcResult.FailureResult(NOT_INITIALISED)

    override fun initVirtualCall(context: Context, appId: String?, token: String?, region: String?, logLevel: Int,
                                 extra: String?, channelId: String?, uid: String?): WebRtcResult {
        if (appId.isNullOrEmpty()) return WebRtcResult.FailureResult(INVALID_ARGUMENT)
        this.appId = appId
        this.token = token
        return ok()
    }

    override fun unInitVirtualCall(context: Context): WebRtcResult {
        if (!initialised()) return notInitialised()
        appId = null
        token = null
        channelId = null
        config.clear()
        return ok()
    }

    override fun setConfig(context: Context, key: String?, value: String?, type: Int): WebRtcResult {
        if (key.isNullOrEmpty()) return WebRtcResult.FailureResult(INVALID_ARGUMENT)
        config[key] = value
        return ok()
    }

    override fun setVirtualCallAuthToken(token: String?, appId: String?): WebRtcResult {
        if (!initialised()) return notInitialised()
        this.token = token
        return ok()
    }

    override fun setTraceId(traceId: String?) {
        this.traceId = traceId
    }

    override fun joinChannel(context: Context, channelId: String?, uid: String?, token: String?): WebRtcResult {
        if (!initialised()) return notInitialised()
        if (channelId.isNullOrEmpty()) return WebRtcResult.FailureResult(INVALID_ARGUMENT)
        this.channelId = channelId
        if (token != null) this.token = token
        return ok()
    }

    override fun leaveChannel(): WebRtcResult {
        if (channelId == null) return WebRtcResult.FailureResult(NOT_IN_CHANNEL)
        channelId = null
        return ok()
    }

    override fun isInChannel(channelId: String?): Boolean = channelId != null && channelId == this.channelId

    override fun getMicrophoneMute(): WebRtcResult =
        if (!initialised()) notInitialised() else ok(if (audioManager.isMicrophoneMute) 1 else 0)

    override fun setMicrophoneMute(muted: Boolean): WebRtcResult {
        if (!initialised()) return notInitialised()
        audioManager.isMicrophoneMute = muted
        return ok()
    }

    override fun getSpeakerMute(): WebRtcResult = if (!initialised()) notInitialised() else ok(if (speakerMuted) 1 else 0)

    override fun setSpeakerMute(muted: Boolean): WebRtcResult {
        if (!initialised()) return notInitialised()
        speakerMuted = muted
        return ok()
    }

    override fun setOutputToSpeaker(enable: Boolean): WebRtcResult {
        audioManager.isSpeakerphoneOn = enable
        return ok()
    }

    /** Tells the listeners at once whether the phone is connected to a network. */
    override fun detectNetworkQuality(appId: String?, channelId: String?, token: String?, uid: String?): WebRtcResult {
        val networkOk = connectivity.activeNetworkInfo?.isConnected == true
        listeners.forEach { it.onDetectNetWorkComplete(networkOk, "") }
        return ok()
    }

    override fun stopDetectNetworkQuality(): WebRtcResult = ok()

    companion object {
        const val INVALID_ARGUMENT = 1
        const val NOT_INITIALISED = 2
        const val NOT_IN_CHANNEL = 3
    }
}
