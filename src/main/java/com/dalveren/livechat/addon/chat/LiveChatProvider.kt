package com.dalveren.livechat.addon.chat

import com.dalveren.livechat.addon.chat.proto.SendDataProtoResponse
import com.dalveren.livechat.chatcommon.http.HttpResponseCallback

/**
 * What the GACSLiveChat module asks of the live chat: the token request, the feedback page and
 * the data for the floating chat bubble.
 */
interface LiveChatProvider {
    fun sendSdkParam(sdkParam: String, callback: HttpResponseCallback)

    fun openUrl(url: String)

    fun finishActivity()

    fun sendChatData(request: String): SendDataProtoResponse?
}
