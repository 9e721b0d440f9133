package com.dalveren.leego

import com.dalveren.leego.js.core.exception.ExceptionCallback

/** Hands an error that a DRE module caught to the namespace's exception callback. */
object SuccessCallback {
    @JvmStatic
    fun report(error: Throwable, callback: ExceptionCallback) {
        callback.onException(error as? Exception ?: RuntimeException(error))
    }
}
