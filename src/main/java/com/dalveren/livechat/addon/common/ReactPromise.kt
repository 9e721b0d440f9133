package com.dalveren.livechat.addon.common

import com.dalveren.livechat.chatcommon.util.JsonParser
import com.facebook.react.bridge.Promise

/** Resolves a JavaScript promise with an answer, as JSON text. */
class ReactPromise<T>(private val promise: Promise) {
    fun resolve(value: T) {
        promise.resolve(JsonParser.getInstance().toJson(value))
    }
}
