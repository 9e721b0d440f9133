package com.dalveren.leego.js.core.util

import com.google.gson.Gson

/** The DRE modules' shared Gson. */
object HMGsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
