package com.dalveren.livechat.chatcommon.interfaces

import com.dalveren.livechat.chatcommon.http.HttpResponseCallback

/** The live chat's requests to its server. */
interface ChatHttpService {
    fun sendSdkParam(sdkParam: String, callback: HttpResponseCallback)
}
