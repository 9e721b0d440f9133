package com.dalveren.react.sdk.util

import com.google.gson.Gson

/** Reads the JSON that JavaScript passes a module. */
object JsonUtil {
    private val gson = Gson()

    /** The JSON read as the type; malformed or empty JSON throws. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T =
        gson.fromJson(json, type) ?: throw IllegalArgumentException("No JSON for " + type.simpleName)
}
