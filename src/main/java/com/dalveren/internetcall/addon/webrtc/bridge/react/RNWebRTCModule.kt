/*
 * Bridges a React Native JavaScript layer to a CallProvider for internet calls. Each @ReactMethod
 * turns its JSON string argument into a typed request with JsonUtil, calls the matching provider
 * method, and resolves the promise with a ProtoResponse, either directly as a JSON string or
 * through PromiseCallback. The shared handleResponse maps CallResult values to ProtoResponse.
 * Going the other way, the listener callbacks wrap provider events as {type, data} JSON and emit
 * them on the single "didReceiveAppEvent" channel. The module hands itself to the provider as a
 * listener in setConfig and in startListenInternetCallStateChange, and its events depend on those
 * registrations.
 */
package com.dalveren.internetcall.addon.webrtc.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.chat.EventParamsHelper
import com.dalveren.internetcall.addon.audiomanager.AudioSessionManager
import com.dalveren.internetcall.addon.common.PromiseCallback
import com.dalveren.internetcall.addon.webrtc.CallProvider
import com.dalveren.internetcall.addon.webrtc.proto.AuthTokenRequest
import com.dalveren.internetcall.addon.webrtc.proto.CallResult
import com.dalveren.internetcall.addon.webrtc.proto.ChannelQueryRequest
import com.dalveren.internetcall.addon.webrtc.proto.ChannelStateResponse
import com.dalveren.internetcall.addon.webrtc.proto.InitRequest
import com.dalveren.internetcall.addon.webrtc.proto.JoinChannelRequest
import com.dalveren.internetcall.addon.webrtc.proto.MicMuteStateProto
import com.dalveren.internetcall.addon.webrtc.proto.NetworkQualityRequest
import com.dalveren.internetcall.addon.webrtc.proto.ProtoStatus
import com.dalveren.internetcall.addon.webrtc.proto.SetConfigRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetMicMuteRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetOutputRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetSpeakerMuteRequest
import com.dalveren.internetcall.addon.webrtc.proto.SetTraceIdRequest
import com.dalveren.internetcall.common.proto.ProtoPayload
import com.dalveren.internetcall.common.proto.ProtoResponse
import com.dalveren.internetcall.common.util.JsonUtil
import com.dalveren.internetcall.internal.CallEventType
import com.dalveren.internetcall.internal.CallTypeMapper
import com.dalveren.internetcall.internal.listener.CallEventListener
import com.dalveren.internetcall.internal.listener.ChannelListener
import com.dalveren.internetcall.internal.model.CallResultCode
import com.dalveren.internetcall.internal.model.param.ChannelMemberChange

/**
 * The annotation and getName both use NAME, so JavaScript finds this module under that one string;
 * changing it renames the native module the JS side has to look up.
 */
@ReactModule(name = RNWebRTCModule.NAME)
class RNWebRTCModule(
    context: ReactApplicationContext,
    private val provider: CallProvider,
    private val audioManager: AudioSessionManager
) : ReactContextBaseJavaModule(context), CallEventListener, ChannelListener {

    companion object {
        const val NAME = "VirtualCall"
    }

    override fun getName(): String = NAME

    // ================================================================
    // 事件回调
    // ================================================================

    override fun onDetectNetWorkComplete(networkOk: Boolean, result: String?) {
        // A null result becomes an empty string, so JS always receives a string under "result".
        // For example, networkOk=true and result=null give {"networkOk":true,"result":""}.
        val eventData = JsonObject().apply {
            addProperty("networkOk", networkOk)
            addProperty("result", result ?: "")
        }
        // 统一使用 didReceiveAppEvent，type 用来区分不同类型的事件
        val emitter = reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        // Every event leaves on the one emitter channel, and "type" is the only thing that tells
        // listeners which kind of event this is, so JS handlers must switch on it.
        val wrapperData = JsonObject().apply {
            addProperty("type", "didReceiveVirtualCallNetworkQualityEvent")
            add("data", eventData)
        }
        // The payload is emitted as a serialized JSON string, not a bridge map, so the JS listener
        // has to parse it before reading type or data.
        emitter.emit("didReceiveAppEvent", wrapperData.toString())
    }

    /**
     * Member changes arrive here but nothing is built or emitted, so JS gets no event for channel
     * membership.
     */
    override fun onMemberChange(channelID: String, changeList: List<ChannelMemberChange>) {
    }

    override fun onEvent(
        event: CallEventType,
        resultCode: CallResultCode,
        channelId: String?,
        param: Any?
    ) {
        // When param is null, Gson stores it as a JSON null. Otherwise its toString() text is
        // sent, so structured params reach JS only as a string.
        val eventData = JsonObject().apply {
            addProperty("eventType", event.value)
            // Adding the numeric result code and the channel id is delegated to EventParamsHelper,
            // which receives this object and the key strings "errorCode" and "channelId".
            EventParamsHelper.addEventParams(resultCode.code, this, "errorCode", "channelId", channelId)
            addProperty("param", param?.toString())
            addProperty("extraInfo", resultCode.extraInfo)
        }
        val emitter = reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        val wrapperData = JsonObject().apply {
            addProperty("type", "didReceiveVirtualCallEvent")
            add("data", eventData)
        }
        emitter.emit("didReceiveAppEvent", wrapperData.toString())
    }

    override fun onInternetCallObtained(bizId: Int) {
        val eventData = JsonObject().apply {
            // Obtained and released events share one wrapper type, and only this numeric eventType
            // (1 here, 2 in onInternetCallReleased) tells them apart. bizId is sent as a string,
            // not a number.
            addProperty("eventType", 1)  // onInternetCallObtained 对应事件类型 1
            addProperty("bizId", bizId.toString())
        }
        val emitter = reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        val wrapperData = JsonObject().apply {
            addProperty("type", "didReceiveInternetCallStateChangeEvent")
            add("data", eventData)
        }
        emitter.emit("didReceiveAppEvent", wrapperData.toString())
    }

    override fun onInternetCallReleased(bizId: Int) {
        val eventData = JsonObject().apply {
            // The counterpart of onInternetCallObtained: the same wrapper type and the same bizId
            // string, but with eventType 2.
            addProperty("eventType", 2)  // onInternetCallReleased 对应事件类型 2
            addProperty("bizId", bizId.toString())
        }
        val emitter = reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        val wrapperData = JsonObject().apply {
            addProperty("type", "didReceiveInternetCallStateChangeEvent")
            add("data", eventData)
        }
        emitter.emit("didReceiveAppEvent", wrapperData.toString())
    }

    // ================================================================
    // 业务接口
    // ================================================================

    /**
     * 获取麦克风静音状态
     * @param promise Promise 回调
     *   - 成功: 返回 muted (Boolean)
     *   - 失败: 返回错误信息
     */
    @ReactMethod
    fun getMicrophoneMute(promise: Promise) {
        try {
            // Failure cases still return a MicMuteStateProto(false) in data, so JS reads a muted
            // flag in every branch and has to check errorCode to tell "not muted" from "failed".
            when (val result = provider.getMicrophoneMute()) {
                is CallResult.CallResultSuccess -> {
                    // result.value 是 muted 状态 (true/false)
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success(MicMuteStateProto(result.value))))
                    result.value.toString() + "getMicrophoneMute params="
                }
                is CallResult.CallResultError -> {
                    // Any CallResultError is reported as "Sdk not initialised", whatever its
                    // resultCode. The code and extraInfo it carries are not passed on, unlike in
                    // handleResponse.
                    promise.resolve(
                        JsonUtil.toJson(
                            ProtoResponse(
                                errorCode = 1,
                                data = MicMuteStateProto(false),
                                errorMessage = "Sdk not initialised"
                            )
                        )
                    )
                }
                else -> {
                    promise.resolve(
                        JsonUtil.toJson(
                            ProtoResponse(
                                errorCode = 1,
                                data = MicMuteStateProto(false),
                                errorMessage = "Unknown error"
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // An exception here uses ProtoResponse.error with the message, which differs from the
            // explicit ProtoResponse built in getSpeakerMute's catch.
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "")))
        }
    }


    /**
     * 获取扬声器静音状态
     * @param promise Promise 回调
     *   - 成功: 返回 muted (Boolean)
     *   - 失败: 返回错误信息
     */
    @ReactMethod
    fun getSpeakerMute(promise: Promise) {
        try {
            // This mirrors getMicrophoneMute, with the provider's speaker state in the same
            // MicMuteStateProto wrapper, so JS reads the same field name for both.
            when (val result = provider.getSpeakerMute()) {
                is CallResult.CallResultSuccess -> {
                    // result.value 是 muted 状态 (true/false)
                    promise.resolve(JsonUtil.toJson(ProtoResponse.success(MicMuteStateProto(result.value))))
                    result.value.toString() + "getSpeakerMute params="
                }
                is CallResult.CallResultError -> {
                    promise.resolve(
                        JsonUtil.toJson(
                            ProtoResponse(
                                errorCode = 1,
                                data     = MicMuteStateProto(false),
                                errorMessage  = "Sdk not initialised"
                            )
                        )
                    )
                }
                else -> {
                    promise.resolve(
                        JsonUtil.toJson(
                            ProtoResponse(
                                errorCode = 1,
                                data     = MicMuteStateProto(false),
                                errorMessage  = "Unknown error"
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Unlike getMicrophoneMute, the exception path keeps the full ProtoResponse shape with
            // data present, so JS always finds a data object here.
            promise.resolve(
                JsonUtil.toJson(
                    ProtoResponse(
                        errorCode = 1,
                        data     = MicMuteStateProto(false),
                        errorMessage  = e.message ?: ""
                    )
                )
            )
        }
    }

    /**
     * 初始化 VirtualCall SDK
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun initVirtualCall(params: String?, promise: Promise) {
        params + "initVirtualCall params="
        // The rest of the method resolves through PromiseCallback, which takes a ProtoResponse
        // object instead of the pre-serialized string the direct promise.resolve calls use.
        val callback = PromiseCallback(promise)
        try {
            // JsonUtil returning null (for example with null params) is turned into
            // IllegalArgumentException, so the catch below resolves errorCode 1, ProtoStatus(-1)
            // and "Invalid params".
            val request = JsonUtil.fromJson(params, InitRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val envId = request.appId
            val rtmAppKey = request.appSecret
            val bizType = request.bizType
            val token = request.token
            val isSandbox = request.isDebug
            val channelMembers = request.channelMembers
            val envType = request.envType
            // The arguments are positional, and request fields are renamed on the way in: appId is
            // passed as envId, appSecret as rtmAppKey, and isDebug as isSandbox. Reordering them
            // would silently swap values of the same type.
            val callResult = provider.initVirtualCall(
                envType, bizType, reactApplicationContext, envId, rtmAppKey, token, channelMembers, isSandbox
            )
            handleResponse(callResult, callback)
        } catch (e: Exception) {
            callback.resolve(
                ProtoResponse(
                    errorCode = 1,
                    data = ProtoStatus(-1),
                    errorMessage = e.message ?: "Unknown error"
                )
            )
        }
    }

    /**
     * 查询当前是否在频道中
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun isInChannel(params: String?, promise: Promise) {
        params + "isInChannel params="
        try {
            // No CallResult is involved here. The provider's answer is wrapped straight into
            // ChannelStateResponse, so only an exception produces an error response.
            val request = JsonUtil.fromJson(params, ChannelQueryRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val channelId = request.channelId
            val inChannel = provider.isInChannel(channelId)
            promise.resolve(JsonUtil.toJson(ProtoResponse.success(ChannelStateResponse(inChannel))))
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "Unknown error")))
        }
    }

    /**
     * 加入频道
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun joinChannel(params: String?, promise: Promise) {
        params + "joinChannel params="
        val callback = PromiseCallback(promise)
        try {

            val request = JsonUtil.fromJson(params, JoinChannelRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val channelId = request.channelId
            val callType = request.callType
            val uId = request.userId
            // The raw callType from JSON is converted with CallTypeMapper before the provider sees
            // it, so the provider gets the mapped value, not the number or string JS sent.
            val callResult = provider.joinChannel(
                reactApplicationContext, channelId, uId , CallTypeMapper.convert(callType)
            )
            handleResponse(callResult, callback)
        } catch (e: Exception) {
            callback.resolve(
                ProtoResponse(
                    errorCode = 1,
                    data = ProtoStatus(-1),
                    errorMessage = e.message ?: "Unknown error"
                )
            )
        }
    }

    /**
     * 结束虚线电话通话（挂断）
     * @param promise Promise 回调
     */
    @ReactMethod
    fun leaveChannel(promise: Promise) {
        val callback = PromiseCallback(promise)
        try {
            // No params are parsed. Whatever CallResult the provider returns is mapped by
            // handleResponse.
            val callResult = provider.leaveChannel()
            handleResponse(callResult, callback)
        } catch (e: Exception) {
            callback.resolve(
                ProtoResponse(
                    errorCode = 1,
                    data = ProtoStatus(-1),
                    errorMessage = e.message ?: "Unknown error"
                )
            )
        }
    }


    @ReactMethod
    fun pauseChannel(promise: Promise) {
        try {
            // The provider call's return value, if any, is ignored, and success is reported
            // whenever it does not throw.
            provider.pauseChannel()
            promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "Unknown error")))
        }
    }

    @ReactMethod
    fun resumeChannel(promise: Promise) {
        try {
            // Like pauseChannel, only a thrown exception turns into an error response.
            provider.resumeChannel()
            promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "Unknown error")))
        }
    }

    /**
     * 主动检测网络质量
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun detectNetworkQuality(params: String?, promise: Promise) {
        params + "detectNetworkQuality params="
        val callback = PromiseCallback(promise)
        try {
            // request.region is passed as serverAddress, and the provider's argument order (appId,
            // userId, channelId, serverAddress) differs from the order the fields are read in.
            val request = JsonUtil.fromJson(params, NetworkQualityRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val appId = request.appId
            val uId = request.userId
            val serverAddress = request.region
            val channelId = request.channelId
            val callResult = provider.detectNetworkQuality(appId, uId, channelId, serverAddress )
            handleResponse(callResult, callback)
        } catch (e: Exception) {
            callback.resolve(
                ProtoResponse(
                    errorCode = 1,
                    data = ProtoStatus(-1),
                    errorMessage = e.message ?: ""
                )
            )
        }
    }

    /**
     * 设置麦克风静音
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun setMicrophoneMute(params: String?, promise: Promise) {
        params + "setMicrophoneMute params="
        try {
            // request.muted goes to the provider unchanged, so true asks for the microphone to be
            // muted. Any non-success result is flattened to "Unknown error".
            val request = JsonUtil.fromJson(params, SetMicMuteRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val enabled = request.muted
            val result = provider.setMicrophoneMute(enabled)
            when (result) {
                is CallResult.CallResultSuccess ->
                    promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
                else ->
                    promise.resolve(JsonUtil.toJson(ProtoResponse.error("Unknown error")))
            }
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "")))
        }
    }

    /**
     * 设置音频输出到扬声器或听筒
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun setOutputToSpeaker(params: String?, promise: Promise) {
        params + "setOutputToSpeaker params="
        try {
            // request.enabled true selects the speaker as output. Any non-success CallResult loses
            // its details and becomes "Unknown error".
            val request = JsonUtil.fromJson(params, SetOutputRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val toSpeaker = request.enabled
            val result = provider.setOutputToSpeaker(toSpeaker)
            when (result) {
                is CallResult.CallResultSuccess ->
                    promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
                else ->
                    promise.resolve(JsonUtil.toJson(ProtoResponse.error("Unknown error")))
            }
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "")))
        }
    }

    /**
     * 设置扬声器静音
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun setSpeakerMute(params: String?, promise: Promise) {
        params + "setSpeakerMute params="
        try {
            // This uses the two-argument ProtoResponse.error overload with error code 1 in both
            // failure paths, and the exception path falls back to "Unknown error" for a null
            // message.
            val request = JsonUtil.fromJson(params, SetSpeakerMuteRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val enabled = request.muted
            val result = provider.setSpeakerMute(enabled)
            when (result) {
                is CallResult.CallResultSuccess ->
                    promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
                else ->
                    promise.resolve(
                        JsonUtil.toJson(
                            ProtoResponse.error(
                                1,
                                "Unknown error"
                            )
                        )
                    )
            }
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(1, e.message ?: "Unknown error")))
        }
    }

    /**
     * 设置追踪ID
     * @param params JSON 字符串
     * @param promise Promise 回调
     */
    @ReactMethod
    fun setTraceId(params: String?, promise: Promise) {
        params + "setTraceId params="
        try {
            // The provider call's result is not inspected, so success is reported unless parsing
            // or setTraceId throws.
            val request = JsonUtil.fromJson(params, SetTraceIdRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val traceId = request.traceId
            provider.setTraceId(traceId)
            promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "Unknown error")))
        }
    }


    @ReactMethod
    fun setConfig(params: String?, promise: Promise) {
        params + "setConfig params="
        val callback = PromiseCallback(promise)
        try {
            // The provider receives userId, region, callType, bizId and sdkKey positionally,
            // followed by the application context. The order has to match the provider's
            // signature.
            val request = JsonUtil.fromJson(params, SetConfigRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val result = provider.setConfig(request.userId, request.region,request.callType,
                request.bizId,request.sdkKey,reactApplicationContext)
            handleResponse(result, callback)
        } catch (e: Exception) {
            callback.resolve(
                ProtoResponse(
                    errorCode = 1,
                    data = ProtoStatus(-1),
                    errorMessage = e.message ?: "Unknown error"
                )
            )
        }
        // This runs after the try/catch, so the module is registered as the provider's call
        // listener even when params were invalid or setConfig failed, and only after the promise
        // has been resolved.
        provider.setCallListener(this)
    }

    @ReactMethod
    fun setVirtualCallAuthToken(params: String?, promise: Promise) {
        params + "setVirtualCallAuthToken params="
        try {
            val request = JsonUtil.fromJson(params, AuthTokenRequest::class.java)
                ?: throw IllegalArgumentException("Invalid params")
            val token = request.authToken
            val uId = request.userId
            // Both the auth token and the user id come from the request. Every non-success result
            // is reported as "Unknown error".
            when (provider.setVirtualCallAuthToken(token,uId)) {
                is CallResult.CallResultSuccess -> promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
                else -> promise.resolve(JsonUtil.toJson(ProtoResponse.error("Unknown error")))
            }
        } catch (e: Exception) {
            promise.resolve(JsonUtil.toJson(ProtoResponse.error(e.message ?: "")))
        }
    }

    /**
     * 开启 IC 对象状态变化监听
     * @param promise Promise 回调
     */
    @ReactMethod
    fun startListenInternetCallStateChange(promise: Promise) {
        // There is no try/catch, so an exception from the provider propagates out of the bridge
        // call instead of resolving the promise, and the promise stays unresolved.
        provider.startListenInternetCallStateChange(this)
        promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
    }

    /**
     * 停止IC网络质量检测
     * @param promise Promise 回调
     */
    @ReactMethod
    fun stopDetectNetworkQuality(promise: Promise) {
        val callback = PromiseCallback(promise)
        try {
            // The provider's CallResult is mapped through handleResponse. An exception resolves
            // ProtoStatus(-1) with its message, or an empty string when the message is null.
            val callResult = provider.stopDetectNetworkQuality()
            handleResponse(callResult, callback)
        }catch (e:Exception){
            callback.resolve(
                ProtoResponse(
                    errorCode = 1,
                    data = ProtoStatus(-1),
                    errorMessage = e.message ?: ""
                )
            )
        }

    }

    /**
     * 关闭 IC 对象状态变化监听
     * @param promise Promise 回调
     */
    @ReactMethod
    fun stopListenInternetCallStateChange(promise: Promise) {
        // This passes the same module instance that startListenInternetCallStateChange registered,
        // and like that method it has no exception handling.
        provider.stopListenInternetCallStateChange(this)
        promise.resolve(JsonUtil.toJson(ProtoResponse.successEmpty()))
    }

    /**
     * 反初始化 VirtualCall SDK
     * @param promise Promise 回调
     */
    @ReactMethod
    fun unInitVirtualCall(promise: Promise) {
        val callback = PromiseCallback(promise)
        try {
            // 释放音频路由管理器资源
            audioManager.destroy()
            val result = provider.unInitVirtualCall(reactApplicationContext)
            handleResponse(result, callback)
        } catch (e: Exception) {
            callback.resolve(
                ProtoResponse(
                    errorCode = 1,
                    data = ProtoStatus(-1),
                    errorMessage = e.message ?: "Unknown error"
                )
            )
        }
    }

    // ================================================================
    // 工具方法
    // ================================================================

    /**
     * 处理 CallResult 结果，并通过 callback 返回
     */
    private fun handleResponse(
        result: CallResult<String>,
        callback: PromiseCallback<ProtoResponse<ProtoPayload>>
    ) {
        // Every outcome sets the ProtoResponse errorCode to either 0-style success or 1, and the
        // provider's detail travels inside ProtoStatus. For example, a CallResultError whose
        // resultCode.code is 3 resolves {errorCode 1, data ProtoStatus(3, extraInfo), errorMessage
        // ""}.
        when (result) {
            is CallResult.CallResultSuccess -> {
                // A success carries the provider's string value inside ProtoStatus, through
                // ProtoResponse.success.
                callback.resolve(ProtoResponse.success(ProtoStatus(result.value)))
            }

            is CallResult.CallResultError -> {
                callback.resolve(
                    ProtoResponse(
                        errorCode = 1,
                        data = ProtoStatus(result.resultCode.code, result.resultCode.extraInfo),
                        errorMessage = ""
                    )
                )
            }

            else -> {
                // This covers any CallResult that is neither success nor error, using the same -1
                // status that the callers' catch blocks use, but with an empty message.
                callback.resolve(
                    ProtoResponse(
                        errorCode = 1,
                        data = ProtoStatus(-1),
                        errorMessage = ""
                    )
                )
            }
        }
    }

}
