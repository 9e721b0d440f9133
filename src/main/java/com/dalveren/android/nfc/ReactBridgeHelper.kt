package com.dalveren.android.nfc

import com.facebook.react.bridge.Promise
import com.google.gson.Gson

/** Answers the JavaScript promises of the NFC modules. */
object ReactBridgeHelper {
    private val gson = Gson()

    /** Resolves the promise with a response as JSON; without a promise, nothing is answered. */
    class Resolver(private val promise: Promise?) {
        fun resolve(response: Any?) {
            promise?.resolve(gson.toJson(response))
        }
    }

    /** The resolver of a call whose JSON argument (named name) is params. */
    @JvmStatic
    fun createResolver(params: String?, name: String, promise: Promise?): Resolver = Resolver(promise)
}
