package com.dalveren.app.react.compat

import com.facebook.react.bridge.Callback
import com.facebook.shopee.react.bridge.ReactApplicationContext

/** Hands what a React Native module calls back with to a callback of the app's own runtime. */
class CallbackWrapper(private val callback: Callback, private val context: ReactApplicationContext) : Callback {
    override fun invoke(vararg args: Any?) {
        callback.invoke(*args)
    }
}
