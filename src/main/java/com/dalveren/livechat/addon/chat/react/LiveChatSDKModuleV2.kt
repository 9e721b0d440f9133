/*
 * Mirrors LiveChatSDKModule method for method. It extends a ReactContextBaseJavaModule and
 * ReactApplicationContext from a separate bridge package, and wraps promises in ReactPromiseV2 and
 * LiveChatSDKModuleV2Callback. Parsing, provider calls and error codes match the first module, so
 * each module answers JavaScript with the same shapes.
 */
package com.dalveren.livechat.addon.chat.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule
import com.google.gson.JsonObject
import com.dalveren.livechat.addon.chat.LiveChatProvider
import com.dalveren.livechat.addon.chat.proto.GetTokenProtoRequest
import com.dalveren.livechat.addon.chat.proto.LiveChatFeedbackShowRequest
import com.dalveren.livechat.addon.chat.proto.LiveChatGetTokenResponse
import com.dalveren.livechat.addon.chat.proto.SendDataProtoRequest
import com.dalveren.livechat.addon.chat.proto.SendDataProtoResponse
import com.dalveren.livechat.addon.common.ReactPromiseV2
import com.dalveren.livechat.chatcommon.util.JsonParser

@ReactModule(name = LiveChatSDKModuleV2.NAME)
class LiveChatSDKModuleV2(
    private val context: ReactApplicationContext,
    val provider: LiveChatProvider,
): ReactContextBaseJavaModule(context) {

    companion object {
        /**
         * This matches the name in LiveChatSDKModule, so JavaScript sees only one GACSLiveChat
         * module. Because canOverrideExistingModule returns true, a second registration does not
         * fail.
         */
        const val NAME = "GACSLiveChat"
    }
    override fun getName() = NAME

    @ReactMethod
    fun liveChatGetToken(promiseRequest: String?, promise: Promise) {
        // A parse failure or null payload leads to code 1 with "parameter invalid". Otherwise the
        // callback resolves the promise.
        val reactPromise = ReactPromiseV2<LiveChatGetTokenResponse>(promise)
        val respData: GetTokenProtoRequest? = runCatching<GetTokenProtoRequest?> {
            JsonParser.getInstance().fromJson(promiseRequest, GetTokenProtoRequest::class.java)
        }.getOrNull()
        if (respData == null) {
            reactPromise.resolve(LiveChatGetTokenResponse(1, "parameter invalid", null))
            return
        }
        provider.sendSdkParam(respData.getSdkParam(), LiveChatSDKModuleV2Callback(reactPromise))
    }

    @ReactMethod
    fun liveChatFeedbackShow(promiseRequest: String?, promise: Promise) {
        val reactPromise = ReactPromiseV2<LiveChatGetTokenResponse>(promise)
        // A parse exception becomes null through runCatching and falls through to the code 1
        // response below. A parsed request always resolves code 0 after calling the provider.
        runCatching<LiveChatFeedbackShowRequest?> {
            JsonParser.getInstance()
                .fromJson(promiseRequest, LiveChatFeedbackShowRequest::class.java)
        }.getOrNull()?.let {
            if (it.mShow) {
                provider.openUrl(it.mUrl)
            } else {
                provider.finishActivity()
            }
            reactPromise.resolve(LiveChatGetTokenResponse(0, "", null))

            // Without this return the invalid-parameter response would also be resolved.
            return
        }
        val response =  LiveChatGetTokenResponse(1, "parameter invalid", null)
        reactPromise.resolve(response)
    }

    @ReactMethod
    fun sendDataToFloatingChatBubble(promiseRequest: String?, promise: Promise) {
        val reactPromise = ReactPromiseV2<SendDataProtoResponse>(promise)
        try {
            // A Gson exception from a malformed string is caught below and returned as error 1
            // with its message. A missing request is sent to the provider as an empty string.
            val respData: SendDataProtoRequest? =
                JsonParser.getInstance().fromJson(promiseRequest, SendDataProtoRequest::class.java)
            provider.sendChatData(respData?.request ?: "")?.let {
                reactPromise.resolve(it)
                return
            }
            // Used when the provider returns null: an empty data object with the remaining fields
            // at their defaults.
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
