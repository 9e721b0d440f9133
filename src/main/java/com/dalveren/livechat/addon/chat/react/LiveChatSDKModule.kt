/*
 * Exposes three promise-based React Native methods under NAME. Each method parses a JSON string
 * with JsonParser and forwards the result to the injected LiveChatProvider. Failures detected here
 * resolve the promise with error code 1 instead of rejecting it, so JavaScript always receives a
 * response object.
 */
package com.dalveren.livechat.addon.chat.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.livechat.addon.chat.LiveChatProvider
import com.dalveren.livechat.addon.chat.proto.GetTokenProtoRequest
import com.dalveren.livechat.addon.chat.proto.LiveChatFeedbackShowRequest
import com.dalveren.livechat.addon.chat.proto.LiveChatGetTokenResponse
import com.dalveren.livechat.addon.chat.proto.SendDataProtoRequest
import com.dalveren.livechat.addon.chat.proto.SendDataProtoResponse
import com.dalveren.livechat.addon.common.ReactPromise
import com.dalveren.livechat.chatcommon.util.JsonParser

@ReactModule(name = LiveChatSDKModule.NAME)
class LiveChatSDKModule(
    private val context: ReactApplicationContext,
    val provider: LiveChatProvider
): ReactContextBaseJavaModule(context) {

    companion object {
        /**
         * LiveChatSDKModuleV2 uses the same name. JavaScript finds the module by this string, and
         * canOverrideExistingModule lets a later registration replace an earlier one.
         */
        const val NAME = "GACSLiveChat"
    }
    override fun getName() = NAME

    @ReactMethod
    fun liveChatGetToken(promiseRequest: String?, promise: Promise) {
        // A parse exception or a null result resolves the promise with code 1. Otherwise the
        // callback resolves it.
        val reactPromise = ReactPromise<LiveChatGetTokenResponse>(promise)
        val respData: GetTokenProtoRequest? = runCatching<GetTokenProtoRequest?> {
            JsonParser.getInstance().fromJson(promiseRequest, GetTokenProtoRequest::class.java)
        }.getOrNull()
        if (respData == null) {
            reactPromise.resolve(LiveChatGetTokenResponse(1, "parameter invalid", null))
            return
        }
        provider.sendSdkParam(respData.getSdkParam(), LiveChatSDKModuleCallback(reactPromise))
    }

    @ReactMethod
    fun liveChatFeedbackShow(promiseRequest: String?, promise: Promise) {
        val reactPromise = ReactPromise<LiveChatGetTokenResponse>(promise)
        // The show flag chooses between openUrl and finishActivity. Both return nothing, so code 0
        // is resolved without any outcome from the provider.
        runCatching<LiveChatFeedbackShowRequest?> {
           JsonParser.getInstance()
               .fromJson(promiseRequest, LiveChatFeedbackShowRequest::class.java)
        }.getOrNull()?.let {
            if (it.mShow) {
                provider.openUrl(it.mUrl)
            } else {
                provider.finishActivity()
            }
            // Returning here keeps the "parameter invalid" response below from resolving the same
            // promise a second time.
            reactPromise.resolve(LiveChatGetTokenResponse(0, "", null))
            return
        }
        val response =  LiveChatGetTokenResponse(1, "parameter invalid", null)
        reactPromise.resolve(response)
    }

    @ReactMethod
    fun sendDataToFloatingChatBubble(promiseRequest: String?, promise: Promise) {
        val reactPromise = ReactPromise<SendDataProtoResponse>(promise)
        try {
            // Unlike the other methods, this parse has no runCatching, so a malformed string
            // reaches the catch block and e.message is reported. A null request field becomes "",
            // which ChatProviderImpl answers with error 1.
            val respData: SendDataProtoRequest? =
                JsonParser.getInstance().fromJson(promiseRequest, SendDataProtoRequest::class.java)
            provider.sendChatData(respData?.request ?: "")?.let {
                reactPromise.resolve(it)
                return
            }
            // Reached only when the provider returns null. The response carries an empty data
            // object, and error and errorMessage keep their defaults.
            val response =  SendDataProtoResponse()
            response.data = JsonObject()
            reactPromise.resolve(response)
        } catch (e: Exception) {
            val response =  SendDataProtoResponse()
            response.error = 1
            response.errorMessage = e.message
            response.data = JsonObject()
            reactPromise.resolve(response)
        }
    }

    override fun canOverrideExistingModule(): Boolean {
        return true
    }
}
