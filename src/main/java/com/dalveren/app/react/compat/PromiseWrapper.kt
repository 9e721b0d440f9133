package com.dalveren.app.react.compat

import com.facebook.react.bridge.Promise

/** Hands what a React Native module answers to a promise of the app's own runtime. */
class PromiseWrapper(private val promise: Promise) : Promise {
    override fun resolve(value: Any?) {
        promise.resolve(value)
    }

    override fun reject(code: String?, message: String?) {
        promise.reject(code, message)
    }
}
