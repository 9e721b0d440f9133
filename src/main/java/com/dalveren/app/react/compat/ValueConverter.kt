package com.dalveren.app.react.compat

import com.facebook.react.bridge.JavaOnlyArray

/**
 * Turns a value that JavaScript passed to the app's own runtime into the one a React Native module
 * takes: an array becomes a ReadableArray; numbers stay Double.
 */
object ValueConverter {
    @JvmStatic
    fun convert(value: Any?): Any? = when (value) {
        is ArrayList<*> -> JavaOnlyArray(ArrayList<Any?>(value))
        else -> value
    }
}
