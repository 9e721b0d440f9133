package com.dalveren.livechat.addon.chat.react

import com.dalveren.livechat.addon.chat.proto.LiveChatGetTokenResponse
import com.dalveren.livechat.addon.common.ReactPromise
import com.dalveren.livechat.chatcommon.http.HttpResponseCallback
import com.google.gson.JsonObject

/** Hands the token request's answer to JavaScript's promise. */
class LiveChatSDKModuleCallback(private val promise: ReactPromise<LiveChatGetTokenResponse>) :
    HttpResponseCallback {
    override fun onResponse(error: Int, errorMessage: String, data: JsonObject?) {
        promise.resolve(LiveChatGetTokenResponse(error, errorMessage, data))
    }
}
