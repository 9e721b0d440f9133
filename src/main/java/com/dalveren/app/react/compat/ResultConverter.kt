package com.dalveren.app.react.compat

import com.facebook.react.bridge.WritableMap
import com.facebook.shopee.react.bridge.WritableNativeMap

/**
 * Turns what a React Native module's synchronous method returned into the map that the app's own
 * runtime hands to JavaScript: a map as it is, any other value under "result".
 */
object ResultConverter {
    @JvmStatic
    fun convertResult(result: Any?): WritableMap {
        if (result is WritableMap) {
            return result
        }
        val map = WritableNativeMap()
        when (result) {
            null -> map.putNull("result")
            is Boolean -> map.putBoolean("result", result)
            is Number -> map.putDouble("result", result.toDouble())
            else -> map.putString("result", result.toString())
        }
        return map
    }
}
