/*
 * A React Native native module that lets JavaScript drive an internet call: it initialises the
 * call provider, joins and leaves channels, controls microphone, speaker and output routing, and
 * runs network-quality checks. Each @ReactMethod parses its JSON string argument into a request
 * type, passes the fields to CallProvider, and resolves the promise with a ProtoResponse. That
 * response is sent either as an object through PromiseCallback (via handleResponse) or as a string
 * built with JsonUtil.toJson. Caught exceptions become a resolved failure response rather than a
 * rejection. Once this module is registered with the provider (setConfig,
 * startListenInternetCallStateChange), provider callbacks are wrapped as JSON and emitted to JS on
 * "didReceiveAppEvent", with a "type" field telling them apart.
 */
package com.dalveren.internetcall.addon.webrtc.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule
import com.facebook.shopee.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.internetcall.addon.audiomanager.AudioSessionManager
import com.dalveren.internetcall.addon.common.PromiseCallback
import com.dalveren.internetcall.addon.webrtc.CallProvider
import com.dalveren.internetcall.addon.webrtc.proto.ChannelQueryRequest
import com.dalveren.internetcall.addon.webrtc.proto.ChannelStateResponse
import com.dalveren.internetcall.addon.webrtc.proto.MicMuteStateProto
import com.dalveren.internetcall.addon.webrtc.proto.SetTraceIdRequest
import com.dalveren.internetcall.addon.webrtc.proto.CallResult
import com.dalveren.internetcall.addon.webrtc.proto.NetworkQualityRequest
import com.dalveren.internetcall.addon.webrtc.proto.ProtoStatus
import com.dalveren.internetcall.addon.webrtc.proto.InitRequest
import com.dalveren.internetcall.addon.webrtc.proto.JoinChannelRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetConfigRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetMicMuteRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetOutputRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetSpeakerMuteRequest
import com.dalveren.internetcall.addon.webrtc.proto.AuthTokenRequest
import com.dalveren.internetcall.common.proto.ProtoResponse
import com.dalveren.internetcall.common.proto.ProtoPayload
import com.dalveren.internetcall.common.util.JsonUtil
import com.dalveren.internetcall.internal.CallEventType
import com.dalveren.internetcall.internal.CallTypeMapper
import com.dalveren.internetcall.internal.listener.CallEventListener
import com.dalveren.internetcall.internal.listener.ChannelListener
import com.dalveren.internetcall.internal.model.CallResultCode
import com.dalveren.internetcall.internal.model.param.ChannelMemberChange

/**
 * The annotation and getName both read NAME, so the module name JS sees is the same in both
 * places.
 */
@ReactModule(name = RNWebRTCModuleV2.NAME)
class RNWebRTCModuleV2(
    context: ReactApplicationContext,
    private val provider: CallProvider,
    private val audioManager: AudioSessionManager
) : ReactContextBaseJavaModule(context), CallEventListener, ChannelListener {

    companion object {
        /**
         * JavaScript finds this module in NativeModules under this name, so renaming it breaks
         * every JS caller.
         */
        const val NAME = "VirtualCall"
    }

    override fun getName(): String {
        return NAME
    }

    // Converts a provider result into a response for the JS side; failures carry code 1.
    private fun handleResponse(result: CallResult, callback: PromiseCallback<ProtoResponse<ProtoPayload>>) {
        // An error result keeps its own code and extraInfo inside ProtoStatus, while the outer
        // code is always 1. Any other CallResult subtype falls to status -1 with an empty message.
        val response: ProtoResponse<ProtoPayload> = when (result) {
            is CallResult.CallResultSuccess -> ProtoResponse.success(ProtoStatus(result.value))
            is CallResult.CallResultError -> ProtoResponse(1, ProtoStatus(result.resultCode.code, result.resultCode.extraInfo), "")
            else -> ProtoResponse(1, ProtoStatus(-1), "")
        }
        callback.resolve(response)
    }

    @ReactMethod
    fun detectNetworkQuality(params: String?, promise: Promise) {
        // The callback wraps the promise so handleResponse and the catch block both resolve
        // through the same object.
        val callback = PromiseCallback<ProtoResponse<ProtoPayload>>(promise)
        try {
            val param = JsonUtil.fromJson(params, NetworkQualityRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                val result = provider.detectNetworkQuality(it.appId, it.token, it.userId, it.roomId)
                handleResponse(result, callback)
            }
        } catch (e: Exception) {
            // Any exception, whether from parsing or from the provider, resolves with code 1 and
            // status -1. The message falls back to an empty string when the exception has none.
            callback.resolve(ProtoResponse(1, ProtoStatus(-1), e.message ?: ""))
        }
    }

    @ReactMethod
    fun getMicrophoneMute(promise: Promise) {
        // Local helper: failures still carry a MicMuteStateProto of 0, so JS gets a payload of the
        // same shape as on success.
        fun failure(msg: String) {
            promise.resolve(JsonUtil.toJson(ProtoResponse(1, MicMuteStateProto(0), msg)))
        }
        try {
            // Unlike handleResponse, the response here is serialised to a JSON string. The error
            // result's own code is dropped and replaced by a fixed message.
            when (val result = provider.getMicrophoneMuteState()) {
                is CallResult.CallResultSuccess -> {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success(MicMuteStateProto(result.value))))
                }
                is CallResult.CallResultError -> {
                    failure("Sdk not initialised")
                }
                else -> {
                    failure("Unknown error")
                }
            }
        } catch (it: Exception) {
            // The catch path uses ProtoResponse.error with no mute payload, so its shape differs
            // from failure().
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(it.message ?: "")))
        }
    }

    @ReactMethod
    fun getSpeakerMute(promise: Promise) {
        fun failure(msg: String) {
            promise.resolve(JsonUtil.toJson(ProtoResponse(1, MicMuteStateProto(0), msg)))
        }
        try {
            // Mirrors getMicrophoneMute but queries the speaker state, reusing the same payload
            // type and failure messages.
            when (val result = provider.getSpeakerMuteState()) {
                is CallResult.CallResultSuccess -> {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success(MicMuteStateProto(result.value))))
                }
                is CallResult.CallResultError -> {
                    failure("Sdk not initialised")
                }
                else -> {
                    failure("Unknown error")
                }
            }
        } catch (it: Exception) {
            // Unlike getMicrophoneMute, the catch here keeps the mute payload of 0 alongside the
            // exception message.
            promise.resolve(JsonUtil.toJson(ProtoResponse(1, MicMuteStateProto(0), it.message ?: "")))
        }
    }

    @ReactMethod
    fun initVirtualCall(params: String?, promise: Promise) {
        val callback = PromiseCallback<ProtoResponse<ProtoPayload>>(promise)
        try {
            val param = JsonUtil.fromJson(params, InitRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                // Every InitRequest field is forwarded unchanged together with the module's React
                // context. No check is made here beyond the request parsing to non-null.
                val result = provider.initCall(it.bizType, it.config, reactApplicationContext, it.appId, it.userId, it.token, it.channelIds, it.enabled)
                handleResponse(result, callback)
            }
        } catch (it: Exception) {
            callback.resolve(ProtoResponse(1, ProtoStatus(-1), it.message ?: "Unknown error"))
        }
    }

    @ReactMethod
    fun isInChannel(params: String?, promise: Promise) {
        try {
            val param = JsonUtil.fromJson(params, ChannelQueryRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                // The provider's answer is wrapped directly in ChannelStateResponse. There is no
                // CallResult to branch on, so only an exception produces a failure response.
                val result = provider.queryChannelState(it.channelId)
                promise.resolve(JsonUtil.toJson(ProtoResponse.success(ChannelStateResponse(result))))
            }
        } catch (it: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(it.message ?: "Unknown error")))
        }
    }

    @ReactMethod
    fun joinChannel(params: String?, promise: Promise) {
        val callback = PromiseCallback<ProtoResponse<ProtoPayload>>(promise)
        try {
            val param = JsonUtil.fromJson(params, JoinChannelRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                // The request's callType goes through CallTypeMapper before it reaches the
                // provider. The React context is passed along as in initVirtualCall.
                val result = provider.joinChannel(reactApplicationContext, it.channelId, it.userId, CallTypeMapper.map(it.callType))
                handleResponse(result, callback)
            }
        } catch (it: Exception) {
            callback.resolve(ProtoResponse(1, ProtoStatus(-1), it.message ?: "Unknown error"))
        }
    }

    @ReactMethod
    fun leaveChannel(promise: Promise) {
        val callback = PromiseCallback<ProtoResponse<ProtoPayload>>(promise)
        try {
            // Needs no parameters; the result is reported through handleResponse just as in
            // joinChannel.
            val result = provider.leaveChannel()
            handleResponse(result, callback)
        } catch (it: Exception) {
            callback.resolve(ProtoResponse(1, ProtoStatus(-1), it.message ?: "Unknown error"))
        }
    }

    /**
     * The event is sent as a JSON string, not a React map, so JS must parse it. For example,
     * networkOk true with a null result emits
     * {"type":"didReceiveVirtualCallNetworkQualityEvent","data":{"networkOk":true,"result":""}}.
     */
    override fun onDetectNetWorkComplete(networkOk: Boolean, result: String?) {
        val listData = JsonObject().also {
            it.addProperty("networkOk", networkOk)
            it.addProperty("result", result ?: "")
        }
        // Every emitted event shares the name "didReceiveAppEvent"; JS must switch on the "type"
        // field to route it.
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("didReceiveAppEvent", JsonObject().also {
            it.addProperty("type", "didReceiveVirtualCallNetworkQualityEvent")
            it.add("data", listData)
        }.toString())
    }

    override fun onEvent(event: CallEventType, resultCode: CallResultCode, channelId: String?, extraData: Any?) {
        val listData = JsonObject().also {
            it.addProperty("eventType", event.value)
            it.addProperty("errorCode", resultCode.code)
            // channelId may be null. Gson's addProperty stores a null String as JSON null, so the
            // key is still present.
            it.addProperty("channelId", channelId)
            // extraData is flattened with toString, so structured data reaches JS only as text, or
            // as null when absent.
            it.addProperty("param", extraData?.toString())
            it.addProperty("extraInfo", resultCode.extraInfo)
        }
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("didReceiveAppEvent", JsonObject().also {
            it.addProperty("type", "didReceiveVirtualCallEvent")
            it.add("data", listData)
        }.toString())
    }

    override fun onInternetCallObtained(bizTypeId: Int) {
        val listData = JsonObject().also {
            // eventType 1 marks an obtained call and 2 (in onInternetCallReleased) a released one.
            // Both use the same "type" string, so JS tells them apart only by this number.
            it.addProperty("eventType", 1)
            // bizId is sent as a string even though the callback receives an Int.
            it.addProperty("bizId", "$bizTypeId")
        }
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("didReceiveAppEvent", JsonObject().also {
            it.addProperty("type", "didReceiveInternetCallStateChangeEvent")
            it.add("data", listData)
        }.toString())
    }

    override fun onInternetCallReleased(bizTypeId: Int) {
        val listData = JsonObject().also {
            it.addProperty("eventType", 2)
            it.addProperty("bizId", "$bizTypeId")
        }
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("didReceiveAppEvent", JsonObject().also {
            it.addProperty("type", "didReceiveInternetCallStateChangeEvent")
            it.add("data", listData)
        }.toString())
    }

    @ReactMethod
    fun pauseChannel(promise: Promise) {
        try {
            // Success is resolved whenever the provider call returns without throwing; no result
            // value is inspected.
            provider.pauseChannel()
            promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "Unknown error")))
        }
    }

    @ReactMethod
    fun resumeChannel(promise: Promise) {
        try {
            // Same pattern as pauseChannel: only an exception yields an error response.
            provider.resumeChannel()
            promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "Unknown error")))
        }
    }

    @ReactMethod
    fun setConfig(params: String?, promise: Promise) {
        val callback = PromiseCallback<ProtoResponse<ProtoPayload>>(promise)
        try {
            val param = JsonUtil.fromJson(params, SetConfigRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                // audioConfig and videoConfig are passed through without being inspected here.
                val result = provider.setConfig(it.appId, it.serverUrl, it.bizType, it.audioConfig, it.videoConfig, reactApplicationContext)
                handleResponse(result, callback)
            }
        } catch (e: Exception) {
            callback.resolve(ProtoResponse(1, ProtoStatus(-1), e.message ?: "Unknown error"))
        }
        // This runs after the try/catch, so the module is set as the provider's listener even when
        // parsing or setConfig failed. It uses setListener, which is separate from the addListener
        // call in startListenInternetCallStateChange.
        provider.setListener(this)
    }

    @ReactMethod
    fun setMicrophoneMute(params: String?, promise: Promise) {
        try {
            val param = JsonUtil.fromJson(params, SetMicMuteRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                val result = provider.setMicMute(it.mute)
                // Only CallResultSuccess counts as success. Any other result loses its details and
                // reports "Unknown error".
                if (result is CallResult.CallResultSuccess) {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
                } else {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.error("Unknown error")))
                }
            }
        } catch (it: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(it.message ?: "")))
        }
    }

    @ReactMethod
    fun setOutputToSpeaker(params: String?, promise: Promise) {
        try {
            val param = JsonUtil.fromJson(params, SetOutputRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                // The speaker flag from the request selects the output route; failures are
                // reported the same way as in setMicrophoneMute.
                val result = provider.setOutputToSpeaker(it.speaker)
                if (result is CallResult.CallResultSuccess) {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
                } else {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.error("Unknown error")))
                }
            }
        } catch (it: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(it.message ?: "")))
        }
    }

    @ReactMethod
    fun setSpeakerMute(params: String?, promise: Promise) {
        try {
            val param = JsonUtil.fromJson(params, SetSpeakerMuteRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                val result = provider.setSpeakerMute(it.mute)
                if (result is CallResult.CallResultSuccess) {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
                } else {
                    // Unlike the sibling setters, this uses the error overload with an explicit
                    // code of 1, in both this branch and the catch.
                    promise.resolve(JsonUtil.toJson(ProtoResponse.error(1, "Unknown error")))
                }
            }
        } catch (it: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(1, it.message ?: "Unknown error")))
        }
    }

    @ReactMethod
    fun setTraceId(params: String?, promise: Promise) {
        try {
            (JsonUtil.fromJson(params, SetTraceIdRequest::class.java) ?: throw IllegalArgumentException("Invalid params")).let {
                // setTraceId gives back no CallResult, so success is reported once the call
                // returns.
                provider.setTraceId(it.traceId)
                promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
            }
        } catch (it: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(it.message ?: "Unknown error")))
        }
    }

    @ReactMethod
    fun setVirtualCallAuthToken(params: String?, promise: Promise) {
        try {
            val param = JsonUtil.fromJson(params, AuthTokenRequest::class.java)
            (param ?: throw IllegalArgumentException("Invalid params")).let {
                // The token is set for the given channelId. A non-success result is reported
                // without its error code.
                val result = provider.setAuthToken(it.channelId, it.token)
                if (result is CallResult.CallResultSuccess) {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
                } else {
                    promise.resolve(JsonUtil.toJson(ProtoResponse.error("Unknown error")))
                }
            }
        } catch (it: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(it.message ?: "")))
        }
    }

    @ReactMethod
    fun startListenInternetCallStateChange(promise: Promise) {
        // Registers this module through addListener, and stopListenInternetCallStateChange
        // reverses it with removeListener. No exception handling wraps this call, unlike most
        // methods here.
        provider.addListener(this)
        promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
    }

    override fun onMemberChange(channelID: String, changeList: List<ChannelMemberChange>) {}

    @ReactMethod
    fun stopDetectNetworkQuality(promise: Promise) {
        val callback = PromiseCallback<ProtoResponse<ProtoPayload>>(promise)
        try {
            // The stop result flows through handleResponse, so an error keeps its provider code in
            // ProtoStatus.
            val result = provider.stopDetectNetworkQuality()
            handleResponse(result, callback)
        } catch (it: Exception) {
            callback.resolve(ProtoResponse(1, ProtoStatus(-1), it.message ?: ""))
        }
    }

    @ReactMethod
    fun stopListenInternetCallStateChange(promise: Promise) {
        // Removes the registration made in startListenInternetCallStateChange. It does not affect
        // the listener set in setConfig through setListener.
        provider.removeListener(this)
        promise.resolve(JsonUtil.toJson(ProtoResponse.success()))
    }

    @ReactMethod
    fun unInitVirtualCall(promise: Promise) {
        val callback = PromiseCallback<ProtoResponse<ProtoPayload>>(promise)
        try {
            // The audio manager is destroyed before the provider is un-initialised. If destroy
            // throws, unInit is skipped and the catch resolves a failure with status -1.
            audioManager.destroy()
            val result = provider.unInit(reactApplicationContext)
            handleResponse(result, callback)
        } catch (it: Exception) {
            callback.resolve(ProtoResponse(1, ProtoStatus(-1), it.message ?: "Unknown error"))
        }
    }
}
