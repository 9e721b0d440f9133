package com.dalveren.sz.library.mediabridge.bridge.react

import com.dalveren.sdk.util.GsonHolder
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Answers one bridge call of the media module: JavaScript gets a MediaResponse as JSON, error 0
 * with the data on success, [ERROR] with the message on failure.
 */
class PromiseWrapper(private val context: ReactApplicationContext, private val promise: Promise) {

    fun resolve(data: Any?) {
        answer(MediaResponse(0, "", data?.let { GsonHolder.gson.toJsonTree(it) }))
    }

    fun reject(message: String) {
        answer(MediaResponse(ERROR, message))
    }

    // The answer goes through the native modules' queue, as the module's own calls come in on it.
    private fun answer(response: MediaResponse) {
        val json = GsonHolder.gson.toJson(response)
        context.runOnNativeModulesQueueThread { promise.resolve(json) }
    }

    companion object {
        const val ERROR = 1
    }
}
