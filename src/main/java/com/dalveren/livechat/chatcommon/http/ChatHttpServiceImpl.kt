package com.dalveren.livechat.chatcommon.http

import android.os.Handler
import android.os.Looper
import com.dalveren.app.network.api.HttpClientHolder
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.livechat.chatcommon.interfaces.ChatHttpService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixtefen.android.appkit.thread.ThreadDispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the live chat's requests to the app's API server (the setting "app.http.server"): off the
 * main thread, the token request posts the SDK parameter, and the callback hears on the main
 * thread the answer's error, its message and its data, or -1 and why when the request fails.
 */
class ChatHttpServiceImpl : ChatHttpService {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun sendSdkParam(sdkParam: String, callback: HttpResponseCallback) {
        ThreadDispatcher.getInstance().execute {
            val body = JsonObject().apply { addProperty("sdk_param", sdkParam) }
            val answer = post("api/v4/livechat/get_token", body)
            mainHandler.post {
                if (answer == null) {
                    callback.onResponse(-1, "no answer from the live chat server", null)
                } else {
                    callback.onResponse(
                        answer.get("error")?.takeUnless { it.isJsonNull }?.asInt ?: -1,
                        answer.get("error_msg")?.takeUnless { it.isJsonNull }?.asString ?: "",
                        answer.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
                    )
                }
            }
        }
    }

    private fun post(path: String, body: JsonObject): JsonObject? {
        val server = System.getProperty(HttpClientHolder.SERVER_SETTING) ?: return null
        val request = Request.Builder().url(server.toHttpUrl().resolve(path) ?: return null)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return try {
            NetworkApiProvider.get().client.newCall(request).execute().use {
                JsonParser.parseString(it.body?.string() ?: return null).asJsonObject
            }
        } catch (e: Exception) {
            null
        }
    }
}
