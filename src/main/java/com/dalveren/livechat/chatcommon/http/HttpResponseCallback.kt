package com.dalveren.livechat.chatcommon.http

import com.google.gson.JsonObject

/** Told the answer of a live chat server request: error 0 with its data, or the error. */
interface HttpResponseCallback {
    fun onResponse(error: Int, errorMessage: String, data: JsonObject?)
}
